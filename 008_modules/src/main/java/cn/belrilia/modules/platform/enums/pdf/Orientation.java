/*
 * Lists the two page orientations, landscape and portrait.
 */
package cn.belrilia.modules.platform.enums.pdf;

public enum  Orientation
{
    LANDSCAPE,
    PORTRAIT;

    private Orientation() {
    }
}
