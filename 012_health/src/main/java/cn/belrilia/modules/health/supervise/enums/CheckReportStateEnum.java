/*
 * Report states, each pairing a display name with a byte state code and a second byte code,
 * sysTipCode; Jackson writes each constant as an object of these fields. Static helpers map a
 * stored state code back to its name or its sysTipCode, and list the codes of the states that are
 * not yet reported.
 */
package cn.belrilia.modules.health.supervise.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CheckReportStateEnum {
    feedback("被退回", (byte)-1,(byte)2),
    draft("草稿", (byte)0,(byte)1),
    reported("已上报",(byte)1,(byte)-1);

    //名称
    private String name;

    //代码
    private Byte code;

    private Byte sysTipCode;

    CheckReportStateEnum(String name, Byte code,Byte sysTipCode){
        this.name = name;
        this.code = code;
        this.sysTipCode = sysTipCode;
    }

    /**
     * A null or unknown code falls back to draft's sysTipCode, so this never returns null. For
     * example, code -1 gives 2, code 1 gives -1, and code 5 gives 1.
     */
    public static Byte getSysTipCode(Byte code){
        if(code==null){
            return draft.sysTipCode;
        }
        for(CheckReportStateEnum c : CheckReportStateEnum.values()){
            if(code.equals(c.getCode())){
                return c.sysTipCode;
            }

        }
        return draft.sysTipCode;
    }

    /**
     * Unlike getSysTipCode, this returns null for a null or unmatched code instead of falling back
     * to draft.
     */
    public static String getName(Byte code){
        if(code==null){
            return null;
        }
        for(CheckReportStateEnum c : CheckReportStateEnum.values()){
            if(code.equals(c.getCode())){
                return c.name;
            }

        }
        return null;
    }

    /**
     * Returns codes -1 and 0 (feedback, draft) as a fixed-size list built by Arrays.asList, so
     * adding to or removing from it throws.
     */
    public static List<Byte> getUnfinishStates(){

        return Arrays.asList(feedback.code,draft.code);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public Byte getSysTipCode() {
        return sysTipCode;
    }

    public void setSysTipCode(Byte sysTipCode) {
        this.sysTipCode = sysTipCode;
    }
}
