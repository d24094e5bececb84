/*
 * Maps an eme_drill_files row, which links a drill (drillId) to a file (fileId) with a fileType
 * byte under a company cid, along with its create and update audit columns.
 */
package cn.belrilia.modules.health.entity.work.eme;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "eme_drill_files")
public class EmeDrillFiles implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key: IDENTITY strategy plus a generator SQL on uuid_short(). This table has no
     * isValid column, so rows are not flagged invalid here.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "drill_id")
    private Long drillId;

    @Column(name = "file_id")
    private Long fileId;

    @Column(name = "file_type")
    private Byte fileType;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;
}
