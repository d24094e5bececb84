package cn.belrilia.modules.health.micro.entity;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "microcom_pre_smart_template")
public class MicrocomPreSmartTemplate implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
    private String code;
    private String template;
}
