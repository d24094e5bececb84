package cn.belrilia.common.framework.enums;

/** State of a {@link cn.belrilia.common.framework.database.persistence.ResponseData}. */
public enum ResponseStateEnum {
    success("操作成功"),
    /** The request was understood but not carried out, e.g. invalid input; content says why. */
    warning("操作提示"),
    fail("操作失败"),
    /** Refused because it asks for more than the service allows at once. */
    RequestLimit("超出请求限制");

    private final String name;

    ResponseStateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
