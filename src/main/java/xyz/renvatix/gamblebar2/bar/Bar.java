/*
 * Holds one bar's definition: its numeric id, which is the key of its section under bars in the
 * config, the name used in commands and permission nodes, and its inventory title and size.
 */
package xyz.renvatix.gamblebar2.bar;

public class Bar {
    private int barID;
    private String barName;
    private String barTitle;
    private int barSize;

    public Bar(int id, String name, String title, int size) {
        this.barID = id;
        this.barName = name;
        this.barTitle = title;
        this.barSize = size;
    }

    private Bar() {
    }

    public int getBarID() {
        return this.barID;
    }

    public void setBarID(int barID) {
        this.barID = barID;
    }

    public String getBarName() {
        return this.barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getBarTitle() {
        return this.barTitle;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public int getBarSize() {
        return this.barSize;
    }

    public void setBarSize(int barSize) {
        this.barSize = barSize;
    }
}
