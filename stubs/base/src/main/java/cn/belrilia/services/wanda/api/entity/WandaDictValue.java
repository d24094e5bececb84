package cn.belrilia.services.wanda.api.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@Accessors(chain = true)
public class WandaDictValue implements Serializable {
    private Long id;
    private String valueLabel;
}
