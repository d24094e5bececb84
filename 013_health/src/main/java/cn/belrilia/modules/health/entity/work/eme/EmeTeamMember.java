/*
 * Maps an eme_team_member row: a staff member in a department, with a duty text, a pid, a validity
 * flag and update audit columns.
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
@Table(name = "eme_team_member")
public class EmeTeamMember implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key with the same IDENTITY and uuid_short() generator scheme; this row has no cid
     * field of its own.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "dept_id")
    private Long deptId;

    private Long pid;

    @Column(name = "is_valid")
    private Boolean isValid;

    private String duty;
}
