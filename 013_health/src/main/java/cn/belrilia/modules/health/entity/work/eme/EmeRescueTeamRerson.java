/*
 * Maps an eme_rescue_team_rerson row: one member of a rescue team, recorded by personName and
 * staffId, with a duty text, a validity flag and update audit columns.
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
@Table(name = "eme_rescue_team_rerson")
public class EmeRescueTeamRerson implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "person_name")
    private String personName;

    @Column(name = "staff_id")
    private Long staffId;

    /**
     * Links to EmeRescueTeam.id. This row has no cid field, so its company can only be reached
     * through the team.
     */
    @Column(name = "team_id")
    private Long teamId;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "person_duty")
    private String personDuty;

    @Column(name = "is_valid")
    private Boolean isValid;
}
