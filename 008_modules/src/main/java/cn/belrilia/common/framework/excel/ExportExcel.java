package cn.belrilia.common.framework.excel;

import cn.hutool.core.date.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.PropertyAccessorFactory;

/** Writes a list of beans to an Excel 97 (.xls) file, one column per named property. */
public class ExportExcel<T> {

    private static final String SEPARATOR = "|";

    /**
     * Writes the rows to {@code dir/fileName} and returns the file. Each column is given as
     * {@code "title|property"}; the first row of each sheet holds the titles. A sheet takes at most
     * maxRowsPerSheet rows, further rows go on to new sheets. Dates are written as
     * {@code yyyy-MM-dd HH:mm:ss}, null values as empty cells.
     */
    public File generaExcel(String fileName, String[] columns, List<T> rows, int maxRowsPerSheet, String dir) {
        File file = new File(dir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new UncheckedIOException(new IOException("cannot create " + parent));
        }
        int perSheet = Math.max(1, maxRowsPerSheet);
        try (Workbook workbook = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            int total = rows == null ? 0 : rows.size();
            int sheets = Math.max(1, (total + perSheet - 1) / perSheet);
            for (int s = 0; s < sheets; s++) {
                Sheet sheet = workbook.createSheet("Sheet" + (s + 1));
                Row header = sheet.createRow(0);
                for (int c = 0; c < columns.length; c++) {
                    header.createCell(c).setCellValue(title(columns[c]));
                }
                int from = s * perSheet;
                int to = Math.min(from + perSheet, total);
                for (int r = from; r < to; r++) {
                    Row row = sheet.createRow(r - from + 1);
                    T bean = rows.get(r);
                    for (int c = 0; c < columns.length; c++) {
                        Object value = bean == null ? null
                                : PropertyAccessorFactory.forBeanPropertyAccess(bean).getPropertyValue(property(columns[c]));
                        row.createCell(c).setCellValue(text(value));
                    }
                }
            }
            workbook.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write " + file, e);
        }
        return file;
    }

    private static String title(String column) {
        int at = column.indexOf(SEPARATOR);
        return at < 0 ? column : column.substring(0, at);
    }

    private static String property(String column) {
        int at = column.indexOf(SEPARATOR);
        return at < 0 ? column : column.substring(at + 1);
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date date) {
            return DateUtil.formatDateTime(date);
        }
        return String.valueOf(value);
    }
}
