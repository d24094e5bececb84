package cn.belrilia.modules.health.supervise.entity.healthpoints;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "health_talent_points")
public class HealthTalentPoints implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
}
