/*
 * Serializable value object holding a company's id, name, credit code, push times and push/delete
 * flags. Lombok supplies accessors and toString, and builds equals/hashCode from all fields; the
 * Boolean flags can be null.
 */
package cn.belrilia.modules.health.dataservice.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Setter
@Getter
public class CompanyBaseDcInfoVo implements Serializable {
    private static final long serialVersionUID = 5635312708619501251L;

    private Long id;

    private String name;

    private String unifiedSocialCc;

    /**
     * 推送测定时间
     */
    private Date pushCdTime;

    /**
     * 推送保险时间
     */
    private Date pushBxTime;

    /**
     * 测定推送
     */
    private Boolean cdPush;

    /**
     * 测定是否删除
     */
    private Boolean cdDel;
}
