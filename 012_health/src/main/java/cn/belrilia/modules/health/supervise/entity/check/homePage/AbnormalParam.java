/*
 * Query parameters for listing check results by area, keyword, exam result and list type.
 */
package cn.belrilia.modules.health.supervise.entity.check.homePage;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbnormalParam implements Serializable {

    /**
     * 地区id
     */
    private Long areaId;

    /**
     * 地区等级
     */
    private Byte areaLevel;

    /**
     * 关键字搜索字段(检测单位, 工号,单位id)
     */
    private String keyword;

    /**
     * 检测结果
     */
    private String examResult;

    /**
     *1：告警数据，2：异常数据
     */
    private Byte superviseListType;

    /**
     * 生成数据来源
     */
    private Integer generationSource;

    /**
     * 生成数据来源由检测结果推算，不读取字段本身
     */
    public Integer getGenerationSource() {
        // The source is derived from examResult: "2" gives 6, "3" gives 5 and "4" gives 4. Any
        // other value, including null, gives null.
        if("2".equals(examResult)){
            return 6;
        }else if("3".equals(examResult)){
            return 5;
        }else if("4".equals(examResult)){
            return 4;
        }
        return null;
    }
}
