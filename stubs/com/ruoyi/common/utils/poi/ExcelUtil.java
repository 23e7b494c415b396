/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls; the sheet is written with Apache POI. */
package com.ruoyi.common.utils.poi;

import com.ruoyi.common.annotation.Excel;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.exception.ServiceException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ExcelUtil<T> {

    private final List<Field> fields = new ArrayList<>();

    public ExcelUtil(Class<T> clazz) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            hierarchy.add(0, type);
        }
        for (Class<?> type : hierarchy) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Excel.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    /**
     * Writes the list as an .xlsx workbook, one column per @Excel field, to the current response;
     * the response is then complete and the answer is null.
     */
    public ResResult exportExcel(List<T> list, String sheetName) {
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(sheetName);
            Row header = sheet.createRow(0);
            for (int i = 0; i < fields.size(); i++) {
                header.createCell(i).setCellValue(fields.get(i).getAnnotation(Excel.class).name());
            }
            for (int r = 0; r < list.size(); r++) {
                Row row = sheet.createRow(r + 1);
                for (int i = 0; i < fields.size(); i++) {
                    Object value = fields.get(i).get(list.get(r));
                    if (value instanceof Number) {
                        row.createCell(i).setCellValue(((Number) value).doubleValue());
                    } else if (value instanceof Date) {
                        row.createCell(i).setCellValue(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value));
                    } else if (value != null) {
                        row.createCell(i).setCellValue(value.toString());
                    }
                }
            }
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment; filename="
                    + URLEncoder.encode(sheetName, StandardCharsets.UTF_8.name()) + ".xlsx");
            workbook.write(response.getOutputStream());
            response.flushBuffer();
            return null;
        } catch (IOException | IllegalAccessException e) {
            throw new ServiceException("导出Excel失败: " + e.getMessage());
        }
    }
}
