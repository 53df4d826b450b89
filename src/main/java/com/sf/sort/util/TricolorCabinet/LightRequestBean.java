/*
 * Mutable holder for one light request: the address and grid slot written into the frame, the
 * color, and an IP string. LightImpl reads adr, grid and color when it builds a frame.
 */
package com.sf.sort.util.TricolorCabinet;

public class LightRequestBean {
    private int adr;
    private int grid;
    /**
     * Null until set; building a frame with a null color throws NullPointerException.
     */
    private ColorEnum color;
    private String ipAddress;

    public int getAdr() {
        return adr;
    }

    public void setAdr(int adr) {
        this.adr = adr;
    }

    public int getGrid() {
        return grid;
    }

    public void setGrid(int grid) {
        this.grid = grid;
    }

    public ColorEnum getColor() {
        return color;
    }

    public void setColor(ColorEnum color) {
        this.color = color;
    }

    public String getIpAddress() {
        // Never returns null; an unset address reads as "", though toString prints the raw field
        // and so shows null.
        return ipAddress == null ? "" : ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        return "LightRequestBean{" +
                "adr=" + adr +
                ", grid=" + grid +
                ", color=" + color +
                ", ipAddress='" + ipAddress + '\'' +
                '}';
    }
}
