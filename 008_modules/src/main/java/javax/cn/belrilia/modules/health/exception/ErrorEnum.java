package javax.cn.belrilia.modules.health.exception;

/** Error codes of the health programs, each with the message shown to the user. */
public enum ErrorEnum {
    defaultError("0x0000", "系统异常，请稍后重试"),
    PARAMETER_ERROR("0x0001", "参数错误"),
    CID_EMPTY("0x0002", "企业id不能为空"),
    LOGIN_STAFF_ID_EMPTY("0x0003", "登录人员id不能为空"),
    ORGANIZATION_NAME_EMPTY("0x0004", "组织名称不能为空"),
    FILE_EMPTY("0x0005", "文件不能为空"),
    OSS_URL_ERROR("0x0006", "文件地址错误"),
    FAIL_DEAL("0x0007", "处理失败"),
    /** The unified social credit code is used by another company: the client may confirm and resend. */
    FAIL_1111("1111", "统一社会信用代码已存在");

    private final String code;
    private final String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
