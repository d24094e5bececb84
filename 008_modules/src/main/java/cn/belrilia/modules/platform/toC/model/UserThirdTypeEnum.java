/*
 * Lists the third-party account kinds, each with a display name, a byte code from 0 to 7 and a
 * lowercase bind string; getBindType maps that string back to its constant.
 */
package cn.belrilia.modules.platform.toC.model;

// 三方类型
//0、平台 1、手机 2、邮箱 3 、微信4 、微信公众平台  5、个推ACCESTOKEN  6、融云ACCESTOKEN 7、身份证属性
public enum UserThirdTypeEnum {
    platform("平台", (byte) 0, "platform"),
    mobile("手机", (byte) 1, "mobile"),
    email("邮箱", (byte) 2, "email"),
    weixin("微信", (byte) 3, "weixin"),
    mp_weixin("微信公众平台", (byte) 4, "mp_weixin"),

    gexin_token("个推", (byte) 5, "gexin_token"),
    rongcloud_token("融云", (byte) 6, "rongcloud_token"),
    IDCARD_token("身份证", (byte) 7, "idcard_token");

    private String name;
    private byte type;
    //三方端定义的名称
    private String bindType;

    UserThirdTypeEnum(String name,byte type,String bindType) {
        this.name = name;
        this.type = type;
        this.bindType = bindType;
    }



    /**
     * Linear scan over values() with an exact, case-sensitive match: "idcard_token" yields
     * IDCARD_token, while "IDCARD_token" or any unknown string falls through to null.
     */
    public static UserThirdTypeEnum getBindType(String bindType){
        for(UserThirdTypeEnum c:UserThirdTypeEnum.values()){
            // equals is called on the constant's value, so a null argument matches nothing instead
            // of throwing.
            if(c.getBindType().equals(bindType)){
                return c;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }
}
