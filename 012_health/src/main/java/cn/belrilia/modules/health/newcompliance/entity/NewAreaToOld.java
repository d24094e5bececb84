package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "new_area_to_old")
public class NewAreaToOld implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
}
