/*
 * Pairs one surah with the ayat ranges that ParentChildAdapter lists under it; getAyats returns
 * the stored list itself, not a copy.
 */
package net.brirerel.susunayat;

import java.io.Serializable;
import java.util.ArrayList;

import net.brirerel.susunayat.model.Surah;

public class SurahGroup implements Serializable {
    private Surah surah;
    private ArrayList<Ayat> ayats;

    public SurahGroup(Surah surah, ArrayList<Ayat> ayats) {
        this.surah = surah;
        this.ayats = ayats;
    }

    public ArrayList<Ayat> getAyats() {
        return ayats;
    }

    public Surah getSurah() {
        return surah;
    }
}
