/*
 * Maps AI warning API codes (1001 to 3001) to this system's alarm type codes 1 to 8 and their
 * text. Callers translate an incoming API code with getCodeByApiCode, then fetch its text with
 * getNameByCode.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

/**
 * @description: 监管报警 系统 报警类型  枚举类
 */
public enum RiskwarringTypeEnum {

    NOTWEARINGDUSTMASK(1001,1,"粉尘浓度超标时，未佩戴防尘口罩人员进入"),
    NOTWEARINGEARMUFFS(1002,2,"噪声强度超标时，未佩戴耳罩人员进入"),
    NOTWEARINGGASMASK(1003,3,"毒物浓度超标时，未佩戴防毒面具人员进入"),

    NOTCHECKRESULTENTER(2001,4,"无有效期内体检结果的人员进入"),
    OCCUPATIONALENTER(2002,5,"职业禁忌证人员进入"),
    SUSPECTEDOCCUPATIONALENTER(2003,6,"疑似职业病患者进入"),
    OCCENTER(2004,7,"职业病患者进入"),

    WINDOWNOTCLOSEDRECOGNITION(3001,8,"车窗未关闭"),



    ;

    private Integer apiCode ;
    private Integer code ;
    private String content ;

    /**
     * Returns null at once for null input. Otherwise it compares boxed codes by value: 2003
     * returns 6, and an unlisted API code returns null.
     */
    public static Integer getCodeByApiCode(Integer apiCode){
        if(apiCode == null ){
            return null ;
        }
        for(RiskwarringTypeEnum value : RiskwarringTypeEnum.values()){
            if(value.getApiCode().equals(apiCode)){
                return value.getCode();
            }
        }
        return null ;
    }


    /**
     * Runs the same scan keyed on the internal code. For example, 6 returns the suspected
     * occupational disease text, and anything outside 1 to 8 returns null.
     */
    public static String getNameByCode(Integer code){
        if(code == null ){
            return null ;
        }
        for(RiskwarringTypeEnum value : RiskwarringTypeEnum.values()){
            if(value.getCode().equals(code)){
                return value.getContent();
            }
        }
        return null ;
    }

    RiskwarringTypeEnum(Integer apiCode,Integer code, String content) {
        this.apiCode = apiCode;
        this.code = code;
        this.content = content;
    }

    public Integer getApiCode() {
        return apiCode;
    }

    /**
     * These setters alter the shared constant, which changes what both lookups return from then
     * on.
     */
    public void setApiCode(Integer apiCode) {
        this.apiCode = apiCode;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
