/*
 * Maps a row of staff_header_set: a named header with an Integer headerValue and an isSelect flag.
 * The row is scoped by cid, flagged by isValid and isThirdCompany, and carries create and update
 * audit fields.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "staff_header_set")
public class StaffHeaderSet implements Serializable {
    private Long cid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * These Boolean wrapper fields can be null, which is distinct from false. For a wrapper field,
     * Lombok names the getter getIsValid rather than isValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "is_third_company")
    private Boolean isThirdCompany;
    @Column(name = "header_name")
    private String headerName;
    @Column(name = "header_value")
    private Integer headerValue;
    @Column(name = "is_select")
    private Boolean isSelect;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
