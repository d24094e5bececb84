package cn.belrilia.services.hfi.api.model;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class ComFactorQueryModel implements Serializable {
    private Integer checkType;
    private Integer reportStatus;
    private LocalDateTime startDate;
    private LocalDateTime endDate;
}
