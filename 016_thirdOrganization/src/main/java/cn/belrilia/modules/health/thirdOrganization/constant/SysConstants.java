/*
 * Holds a shared int flag constant; the private constructor blocks instantiation.
 */
package cn.belrilia.modules.health.thirdOrganization.constant;

public class SysConstants {

    /**
     * 确认机构同意收结果提示消息类型标签为1代表需要提示
     */
    public static final int CHECK_HINT_MSG_TAG_1 = 1;

    private SysConstants() {
    }
}
