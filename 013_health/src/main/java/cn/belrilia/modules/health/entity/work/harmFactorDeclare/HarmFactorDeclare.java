/*
 * Maps harm_factor_declare rows to a Lombok data object. Its stored file references sit beside two
 * unmapped name fields that only the loading code fills. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.harmFactorDeclare;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "harm_factor_declare")
public class HarmFactorDeclare implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "declare_file")
    private String declareFile;

    @Column(name = "feedback_file")
    private String feedbackFile;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "declare_date")
    private Date declareDate;

    @Column(name = "from_type")
    private Byte fromType;

    @Column(name = "from_id")
    private Long fromId;

    private Byte status;

    @Column(name = "serial_num")
    private Integer serialNum;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String declareFileName;

    @Transient
    private String feedbackFileName;
}
