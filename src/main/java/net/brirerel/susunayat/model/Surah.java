/*
 * Mutable description of one surah: its Latin and Arabic names, its number of ayats and its surah
 * number. ParentChildAdapter joins the two names as "Latin - Arabic" in each group header.
 */
package net.brirerel.susunayat.model;

public class Surah {
    private String latinName;
    private String arabicName;
    private int ayatCount;
    private int surahNumber;

    public int getAyatCount() {
        return ayatCount;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setAyatCount(int ayatCount) {
        this.ayatCount = ayatCount;
    }

    public int getSurahNumber() {
        return surahNumber;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public void setSurahNumber(int surahNumber) {
        this.surahNumber = surahNumber;
    }

    public String getLatinName() {
        return latinName;
    }
    public String getArabicName() {
        return arabicName;
    }

}
