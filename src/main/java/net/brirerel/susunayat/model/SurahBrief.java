/*
 * Holds one ayat's number, Arabic text and status string, with a copy constructor for making a
 * separate holder.
 */
package net.brirerel.susunayat.model;

/**
 * Number, Arabic text and check status of one ayat.
 */
public class SurahBrief {
    private int number;
    private String arabicText;
    private String status;

    public SurahBrief() {
    }

    /**
     * Copies the three fields of another instance, so later setters on either object don't affect
     * the other; a null argument throws NullPointerException.
     */
    public SurahBrief(SurahBrief clone) {
        this.number = clone.getNumber();
        this.arabicText = clone.getArabicText();
        this.status = clone.getStatus();
    }
    public String getStatus() {
        return status;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getArabicText() {
        return arabicText;
    }
}
