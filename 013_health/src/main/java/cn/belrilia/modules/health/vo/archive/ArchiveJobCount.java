/*
 * Carries two counters, for check jobs and generator jobs, both starting at zero. @Data adds
 * accessors.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

@Data
public class ArchiveJobCount implements Serializable {

    private static final long serialVersionUID = -2912088132242781656L;

    private int checkJobCount = 0;

    private int generatorJobCount = 0;

}
