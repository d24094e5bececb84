/*
 * Input for adding a hazard reform item: owning unit, third-party org, finder and find time, item
 * name, description and measure, where the item came from and how it was generated, and attached
 * files. Lombok's chained accessors make each setter return this, so a param builds in one
 * expression, e.g. new ReformAddParam().setCid(1L).setName("x"). Source, generation and
 * data-source codes are Byte and stay null when unset.
 */
package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;
import java.util.Date;

/**
 * 隐患信息添加
 **/
@lombok.Data
@lombok.experimental.Accessors(chain = true)
public class ReformAddParam implements Serializable {
    /**
     * Fixed serial id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -41409671529980944L;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 第三方组织id
     */
    private Long thirdOrgId;

    /**
     * 创建人
     */
    private String finderName;

    /**
     * 隐患发现时间
     */
    private Date findTime;

    /**
     * 整改项名称
     */
    private String name;

    /**
     * 整改项来源 {@link cn.belrilia.modules.health.constant.ItemSourceEnums}
     */
    private Byte reformItemSource;

    /**
     * 整改项来源id
     */
    private Long reformItemSourceId;

    /**
     * 整改项生成来源 {@link cn.belrilia.modules.health.constant.ItemCreateSourceEnums}
     */
    private Byte generationSource;

    /**
     * 整改项来源业务类型 {@link cn.belrilia.modules.health.constant.itemSourceSub.ReformItemSourceTypeEnums}
     */
    private Byte reformItemSourceType;


    /**
     * 营收描述：排查内容
     */
    private String description;

    /**
     * 创建人id
     */
    private Long createBy;

    /**
     * 整改措施
     */
    private String reformMeasure;

    /**
     * 数据来源 {@link cn.belrilia.modules.health.constant.DataSourceEnums}
     */
    private Byte dataSource;

    /**
     * 文件上传路径  "文件名1,文件链接1;文件名2,文件链接2;"
     */
    private String reformItemFiles;

    /**
     * 体检集合
     */
    private String tjBusinessId;


}
