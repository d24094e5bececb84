/*
 * Pairs a folder path with the system file records to download into it; the file list starts
 * empty, so callers can add at once.
 */
package cn.belrilia.modules.health.vo.archive;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DownloadFile implements Serializable {
    private String folderPath;
    private List<SysFileModel> file = new ArrayList<>();

    private static final long serialVersionUID = 1L;
}
