/*
 * Validates imported order rows before they are used. checkField runs a Bean Validation Validator
 * over any object and gathers every constraint message into one ImportException. checkFields
 * applies hand-written rules to an OrderUpload: it parses the row's date strings through DateUtil
 * and writes the parsed Dates and normalized strings back onto the row. Errors from all rules are
 * collected and thrown together, so a caller sees every problem in a row at once.
 */
package com.calnelor.xplat.bill.util;

import com.calnelor.xplat.bill.excel.entity.OrderUpload;
import com.calnelor.xplat.bill.exception.ImportException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.apache.commons.lang3.StringUtils;

/**
 * 校验工具
 */
public class ImportValidatorTool {

	/**
	 * 字段验证校验
	 * @param t
	 * @param validator
	 * @param <T>
	 */
	public static<T>  void checkField(T t, Validator validator) throws ImportException {
		Set<ConstraintViolation<T>> constraintViolations = validator.validate(t);
		// Messages are gathered first so that one exception carries all violations; an object with
		// no violations returns normally.
		List<String> msgError = new ArrayList<>(constraintViolations.size());
		constraintViolations.forEach(constraintViolation -> {
			msgError.add(constraintViolation.getMessage());
		});
		if (msgError.size() > 0) {
			throw new  ImportException(msgError);
		}
	}

	public static void checkFields(OrderUpload item) throws ImportException{
		List<String> errorList = new ArrayList<>();
		int i = item.getLineCode();
		// lineCode is checked on every row, whatever its signed value.
		if (i < 1 || i > 5) {
			errorList.add("用户使用的应用平台填写不合法，只能是1到5，具体含义请咨询产品经理。");
		}
		// 如果是线下合同
		if(item.getSigned().intValue()==1){
			// Only rows with signed equal to 1 reach these checks. Within them, service dates are
			// optional, but both contract dates and the contract code are required.
			String serviceStartDateStr = item.getServiceStartDateStr();
			if(serviceStartDateStr != null){
				// Parsing is lenient and accepts slashes, so an out-of-range day rolls into the
				// next month instead of failing. On success, the Date and the dash-normalized
				// string replace the row's values.
				Date temp = DateUtil.parse(item.getServiceStartDateStr(),"yyyy-MM-dd",true,true);
				if(temp == null){
					errorList.add("服务生效时间"+serviceStartDateStr+"日期格式不对，请检查。");
				}else{
					item.setServiceStartDate(temp);
					item.setServiceStartDateStr(DateUtil.formatDateStr(serviceStartDateStr));
				}
			}
			String serviceEndDateStr = item.getServiceEndDateStr();
			if(serviceEndDateStr != null){
				Date temp = DateUtil.parse(serviceEndDateStr,"yyyy-MM-dd",true,true);
				if(temp == null){
					errorList.add("服务失效时间"+serviceEndDateStr+"日期格式不对，请检查。");
				}else{
					item.setServiceEndDate(temp);
					item.setServiceEndDateStr(DateUtil.formatDateStr(serviceEndDateStr));
				}
			}
			// The order check reads the row's fields rather than the values just parsed. It runs
			// whenever both dates are set, whether they were parsed here or were already on the
			// row.
			if(item.getServiceStartDate()!=null && item.getServiceEndDate()!=null && item.getServiceEndDate().before(item.getServiceStartDate())){
				errorList.add("服务失效时间早于服务开始时间，请检查。");
			}

			String contractStartDateStr = item.getContractStartDateStr();
			if(contractStartDateStr == null){
				errorList.add("线下签署合同合同生效日期必填");
			}else{
				Date temp = DateUtil.parse(contractStartDateStr,"yyyy-MM-dd",true,true);
				if(temp == null){
					errorList.add("合同生效日期"+contractStartDateStr+"日期格式不对，请检查。");
				}else{
					item.setContractStartDate(temp);
					item.setContractStartDateStr(DateUtil.formatDateStr(contractStartDateStr));
				}
			}
			String contractEndDateStr = item.getContractEndDateStr();
			if(contractEndDateStr == null){
				errorList.add("线下签署合同合同失效日期必填");
			}else{
				Date temp = DateUtil.parse(contractEndDateStr,"yyyy-MM-dd",true,true);
				if(temp == null){
					errorList.add("合同失效日期"+contractEndDateStr+"日期格式不对，请检查。");
				}else{
					item.setContractEndDate(temp);
					item.setContractEndDateStr(DateUtil.formatDateStr(contractEndDateStr));
				}
			}
			if(item.getContractStartDate()!=null && item.getContractEndDate()!=null && item.getContractEndDate().before(item.getContractStartDate())){
				errorList.add("合同失效日期早于合同开始日期，请检查。");
			}

			if(StringUtils.isEmpty(item.getContractCode())){
				errorList.add("线下签署合同合同编号，请检查。");
			}
			
		}

		// A missing amount is set to zero on the row. Otherwise the check is on scale, not value,
		// so 12.3 passes while 12.345 and 1.2300 both fail.
		BigDecimal orderAmount = item.getOrderAmount();
		if(orderAmount == null){
			item.setOrderAmount(BigDecimal.ZERO);
		}else if(orderAmount.scale()>2){
			errorList.add(item.getOrderAmount()+"格式不对，必须保留2位小数。");
		}


		if (errorList.size() > 0) {
			throw new  ImportException(errorList);
		}
	}

}
