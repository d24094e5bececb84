/*
 * Holds a directory name with its list of files. Lombok generates accessors, equality over both
 * fields, and toString. The two-argument constructor stores the given list reference.
 */
package cn.belrilia.modules.health.vo.archive;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ArchiveFileListVO implements Serializable {

    private static final long serialVersionUID = -6856721004031217829L;

    private String dirName;
    private List<SysFileModel> fileList;

    public ArchiveFileListVO() {
    }
    public ArchiveFileListVO(String dirName, List<SysFileModel> fileList) {
        this.dirName = dirName;
        this.fileList = fileList;
    }
}
