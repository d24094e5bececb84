package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

import java.io.File;

@Data
public class DownloadFile implements Serializable {
    private String folderPath;
    private File file;

    private static final long serialVersionUID = 1L;
}
