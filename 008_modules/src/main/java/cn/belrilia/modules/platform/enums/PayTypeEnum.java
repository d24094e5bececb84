/*
 * Links the payment channels (offline transfer, Alipay, WeChat) to byte codes 0 to 2 with display
 * labels. No reverse lookup from a code is provided.
 */
package cn.belrilia.modules.platform.enums;

public enum PayTypeEnum {

    offline_transfer("线下转账", (byte) 0),
    online_alipay("支付宝", (byte) 1),
    online_weixin("微信", (byte) 2),
    ;

    private Byte state;
    private String value;

    /**
     * The label comes first, then the stored byte code.
     */
    PayTypeEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
