/*
 * Extends the company change record entity with query filters (id list, several company ids,
 * keyword, change date range, region, login user) and attached results (tbc clue list and company
 * detail), all exposed through Lombok-generated accessors.
 */
package cn.belrilia.modules.health.fcyth.model;

import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description  企业变更情况记录表
 **/
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class FcythCompanyChangeRecordModel extends FcythCompanyChangeRecord implements Serializable {
    private static final long serialVersionUID = -2614162861619502088L;
    private List<Long> idList;    // 最新的时间IDlist
    private String cids;    // 查询多个企业id
    private String keyword;
    private Date startDate; // 变更起始时间
    private Date endDate; // 变更结束时间

    private Long regionId; // 所在地区id
    private Byte regionLevel; // 地区级别
    private Long loginUserId; // 登录用户ID

    /**
     * Has no access modifier, but the class-level Lombok annotations still generate its getter and
     * setter, as with the next field.
     */
    List<FcythTbcCompanyClue> tbcClueList;
    FcythTbcCompanyModel tbcCompanyDetail;

}
