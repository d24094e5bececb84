/*
 * Maps an eme_drill row: the company, name, number, start time, manager ID, status and type bytes,
 * plus audit and validity columns. The drill's EmeDrillFiles are held in four lists (schemes,
 * records, sumarries, others) and a manager display name, none of which is stored in this table.
 */
package cn.belrilia.modules.health.entity.work.eme;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "eme_drill")
public class EmeDrill implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key, using the IDENTITY strategy with a generator SQL that keeps the rightmost 19
     * characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private String name;

    private String no;

    @Column(name = "start_time")
    private Date startTime;

    private Long manager;

    private Byte status;

    private Byte type;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private List<EmeDrillFiles> schemes = new ArrayList<>();

    @Transient
    private List<EmeDrillFiles> records = new ArrayList<>();

    @Transient
    private List<EmeDrillFiles> sumarries = new ArrayList<>();

    @Transient
    private List<EmeDrillFiles> others = new ArrayList<>();

    @Transient
    private String managerName;
}
