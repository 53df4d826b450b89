/*
 * Holds two fixed label graphics, one per role, each with a description, a width of 7, a height of
 * 56 and a hex-digit image string. Callers read the width, height and image content through the
 * getters. The enum builds the constants once, and no shown code changes their fields afterwards.
 */
package com.sf.leafnet.print.template.bean.label;

public enum TerminalType {
    /**
     * getImageContent returns this image string unchanged, and the width and height that go with
     * it are stored in the same constant.
     */
    RECIPIENTS("收件人", 7, 56, "00000ffff0000000007ffffe00000001ffffff80000003fc003fc000000fc00003f000003f000000fc00007e0000007e0000f80000001f0001e0000000078003e000000007c007c000000003e0070000000000e00f0000000000f00e0007878000701e0007878000783c00078780003c3803c78700001c7803c78700001e7003c78fffe00e7003c78fffe00ef003c78fffe00ff003c78fffe00fe003c79e0f0007e003c79c0f0007e003c7be0f0007e003c7fe0f0007e003c7ff0e0007e003c7ff0e0007e003c7ef1e0007e003c7879e0007e003c787bc0007e003c783fc0007e003df81f80007e003ff81f00007f003ff80f0000ff003ff81f8000f70038783fc000e70000787fe000e7800078f9f001e380007bf0f801c3c0007fe07e03c1e0007f803e0780e0007f001e0700f00076000c0f0070000000000e007c000000003e003e000000007c001e0000000078000f80000001f00007e0000007e00003f000000fc00000fc00003f0000003fc003fc0000001ffffff800000007ffffe000000000ffff00000"),
    CONSIGNOR("寄件人", 7, 56, "00000ffff0000000007ffffe00000001ffffff80000003fc003fc000000fc00003f000003f000000fc00007e0000007e0000f80000001f0001e0000000078003e000000007c007c000000003e0070000000000e00f0000000000f00e0000780000701e0000780000783c00003800003c3803ffffffc01c7803ffffffc01e7003ffffffc00e7003c01c03c00ef003ffdfffc00ff003ffffffc00fe003bffffdc007e0003ffbfc0007e00001ffc00007e0001ffff80007e000ffe7fe0007e0007f00fc0007e007ffffffe007e007ffffffe007e007ffffffe007e007ffffffe007e0003ffe380007e0003ffe3c0007f0003ffe3c000ff0003bee3c000f7000380e3c000e70003bee3c000e78003ffe3c001e38003ffe3c001c3c003ffffc003c1e000003f800780e000003f800700f000003f000f0070000000000e007c000000003e003e000000007c001e0000000078000f80000001f00007e0000007e00003f000000fc00000fc00003f0000003fc003fc0000001ffffff800000007ffffe000000000ffff00000");
    private String desc;
    private int width;
    private int height;
    private String imageContent;

    TerminalType(String desc, int width, int height, String imageContent) {
        this.desc = desc;
        this.width = width;
        this.height = height;
        this.imageContent = imageContent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageContent() {
        return imageContent;
    }
}
