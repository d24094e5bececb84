package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "information")
public class Information implements Serializable {
    private Integer source;
    private String title;
    @Column(name = "text_id")
    private Long textId;

    private static final long serialVersionUID = 1L;
}
