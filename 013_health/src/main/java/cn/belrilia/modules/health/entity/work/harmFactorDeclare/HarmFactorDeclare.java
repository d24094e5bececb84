package cn.belrilia.modules.health.entity.work.harmFactorDeclare;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "harm_factor_declare")
public class HarmFactorDeclare implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "declare_file_name")
    private String declareFileName;

    @Column(name = "feedback_file_name")
    private String feedbackFileName;
}
