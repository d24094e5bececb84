/*
 * Maps one row of occupational_disease_contraindication, holding contraindication, disease, remark
 * and precaution text linked to a harm id, template id, company id and work id.
 */
package cn.belrilia.modules.health.entity.work.informmanager;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "occupational_disease_contraindication")
public class OccupationalDiseaseContraindication implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private String contraindication;

    private String disease;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "template_id")
    private Long templateId;

    private String remark;

    private String precautions;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Transient display name; the row stores the harm link only through harmId.
     */
    @Transient
    private String harmName;

    /**
     * Declared after the transient field but still mapped, to the default column cid.
     */
    private Long cid;

    @Column(name = "work_id")
    private Long workId;
}
