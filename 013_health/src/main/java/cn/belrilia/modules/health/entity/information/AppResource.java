/*
 * Maps the app_resource table's id, validity flag and last-update author and time. No
 * serialVersionUID is declared, so Java computes one from the class shape, and changing fields
 * breaks reading of older serialized forms.
 */
package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "app_resource")
public class AppResource implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
}
