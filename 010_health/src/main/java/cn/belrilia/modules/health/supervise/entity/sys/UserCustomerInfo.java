/*
 * Row of user_customer_info attaching settings to a user and an area: a table id, role text, a
 * company head setting and ten free-text remark slots, with updater, update time and a validity
 * flag.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "user_customer_info")
public class UserCustomerInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long userId;
    private Long areaId;
    /**
     * Held as an Integer, unlike the Long ids around it.
     */
    private Integer tableId;
    private String userRole;
    private String companyHeadSet;
    /**
     * remark1 to remark10 are untyped text columns; the shown code gives none of them a fixed
     * meaning.
     */
    private String remark1;
    private String remark2;
    private String remark3;
    private String remark4;
    private String remark5;
    private String remark6;
    private String remark7;
    private String remark8;
    private String remark9;
    private String remark10;
    private Long updateBy;
    private Boolean isValid;
    private Date updateDate;
}
