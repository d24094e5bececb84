/*
 * Lists the special kinds of work, each with a display name and a dotted code such as "9.3", and
 * maps a code back to its name. Jackson writes each constant as an object of its properties rather
 * than as its constant name.
 */
package cn.belrilia.modules.health.enums.check;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SpecialWorkEnum
{
    work1("电工作业","9.1"),
    work2("高处作业","9.2"),
    work3("压力容器作业","9.3"),
    work4("结核病防治工作","9.4"),
    work5("肝炎病防治工作","9.5"),
    work6("职业机动车驾驶作业","9.6"),
    work7("视屏作业","9.7"),
    work8("高原作业","9.8"),
    work9("航空作业","9.9");

    private String name;

    private String code;

    SpecialWorkEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }
    /**
     * Scans the constants in declaration order and returns the name whose code equals the argument
     * exactly, so "9.3" gives "压力容器作业"; a null or unknown code gives null.
     */
    public static String getName(String code)
    {
        if (code==null)
        {
            return null;
        }
        for (SpecialWorkEnum c : SpecialWorkEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
