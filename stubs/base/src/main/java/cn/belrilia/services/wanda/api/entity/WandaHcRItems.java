package cn.belrilia.services.wanda.api.entity;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class WandaHcRItems implements Serializable {
    private String repeatItemId;
    private String otherItemName;
}
