/*
 * Payment channels as constants, each pairing a display label with a byte code: 0 for
 * offline_transfer, 1 and 2 for the two online channels; constructor arguments run label first,
 * code second.
 */
package cn.belrilia.modules.platform.enums.soft;

public enum PayTypeEnum {

    offline_transfer("线下转账",(byte) 0),
    online_alipay("支付宝",(byte) 1),
    online_weixin("微信",(byte) 2);

    private Byte state;

    private String value;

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
