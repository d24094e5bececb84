/*
 * Grade tags that pair a display name with an integer code. Static lookups map code to name, name
 * to code and code to constant, and getNoGradeSource returns the codes missing from a
 * comma-separated list. Each lookup scans values() in declaration order and returns the first
 * match, or null when nothing matches. With the OBJECT shape, Jackson writes each constant as an
 * object of its getter properties rather than as its constant name.
 */
package cn.belrilia.modules.health.enums.home.grade;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.util.StringUtils;

/**
 * @Description 职业分级标签
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum GradeTagEnum {
    NOSOURCE("未分类", 0),
    LESS3("接害三人以下企业", 1),
    BYREPORT("分类自查", 2),
    BYINDU("根据行业划分", 3),
    BYADJUST("依据容错自纠调整", 4),
    SUPENDREFORM("风险未及时化解", 5),
    CREDITSUPERVISE("信用监管提档", 6),
    /**
     * Codes are not positions: 7 is unused, and 61 to 63 are declared between 6 and 8.
     */
    ONLINE_DEVICE("安装在线监测监控企业",61),
    TRAINING_BASE("参与职业卫生实训基地建设",62),
    COMPLIANCE("合规达标企业",63),
    SUPERVISE_IDENTIFY("监管认定",8),
    LABOR_DISPATCH("依据劳务派遣单位",9);

    GradeTagEnum(String name, Integer code) {
        this.name = name;
        this.code = code;
    }


    public static String getName(Integer code) {
        // A null code returns null before the loop, so the equals call below always has a non-null
        // argument.
        if (code == null) {
            return null;
        }

        for (GradeTagEnum c : GradeTagEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;
    }

    public static Integer getCodeByName(String name) {
        if (StringUtils.isEmpty(name)){
            return null;
        }
        for (GradeTagEnum c : GradeTagEnum.values()) {
            if (c.getName().equals(name)) {
                return c.getCode();
            }
        }
        return null;
    }

    private String name;

    private Integer code;

    public String getName() {
        return name;
    }

    /**
     * These setters change the single shared constant, so every later lookup sees the new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public static String getNoGradeSource(String gradeSource){
        if (StrUtil.isNotBlank(gradeSource)){
            // The input is split on commas and the codes are compared as strings, so "0,1,2"
            // leaves 3, 4, 5, 6, 61, 62, 63, 8 and 9.
            List<String> gradeSourceArr=StrUtil.split(gradeSource,",");
            Set<String> gradeSourceSet=new HashSet<>(gradeSourceArr);
            Set<String> resultSet=new HashSet<>();
            for (GradeTagEnum value:GradeTagEnum.values()){
                if (!gradeSourceSet.contains(value.getCode()+"")){
                    resultSet.add(value.getCode()+"");
                }
            }
            // The joined order follows HashSet iteration, not declaration order.
            return StrUtil.join(",",resultSet);

        }else {
            // Blank input gives null, not every code.
            return null;
        }
    }

    public static GradeTagEnum getEnum(Integer code){
        // Objects.equals lets a null code through without error, and because every constant has a
        // non-null code it matches none and yields null.
        return Arrays.stream(GradeTagEnum.values())
                .filter(s -> Objects.equals(s.getCode(), code))
                .findFirst().orElse(null);
    }
}
