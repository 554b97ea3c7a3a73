/*
 * Immutable ayat range whose display label is built once in the constructor, for example Ayat(1,
 * 7) gives "Ayat 1 - 7".
 */
package net.brirerel.susunayat;

import java.io.Serializable;

public class Ayat implements Serializable{
    private int start;
    private int end;
    private String label;
    public Ayat(int start, int end) {
        this.start=start;
        this.end=end;
        this.label="Ayat "+start+" - "+end;
    }
    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getLabel() {
        return label;
    }
}
