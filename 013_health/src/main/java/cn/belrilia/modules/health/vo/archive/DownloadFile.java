package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

import java.util.List;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

@Data
public class DownloadFile implements Serializable {
    private String folderPath;
    private List<SysFileModel> file;

    private static final long serialVersionUID = 1L;
}
