package net.brirerel.susunayat.model;

/**
 * Number and names of a surah, with no ayat count.
 */
public class SurahBrief {
    private int number;
    private String arabicName;
    private String latinName;

    public SurahBrief() {
    }

    /**
     * Copy constructor; the strings are shared with the source, which stays safe only because
     * String cannot change.
     */
    public SurahBrief(SurahBrief clone) {
        this.number = clone.getNumber();
        this.arabicName = clone.getArabicName();
        this.latinName = clone.getLatinName();
    }
    public String getLatinName() {
        return latinName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public int getNumber() {
        return number;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getArabicName() {
        return arabicName;
    }
}
