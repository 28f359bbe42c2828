package com.soltavia.app.model;

/**
 * Product record. All numeric fields are boxed, so each can be null when the source omitted it.
 */
public class Product {
	private String code, name, category, brand,barcode,unit,color,imageUrl;
	/**
	 * Double holds money and rates here, so sums can carry binary rounding error.
	 */
	private Double price,discount, tax;
	/**
	 * The field named order is a plain value and is not applied as a sort order within this class.
	 */
	private Integer stock,weight, order, minQuantity;	
	
	public Integer getOrder() {
		return order;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getWeight() {
		return weight;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setTax(Double tax) {
		this.tax = tax;
	}
	public void setMinQuantity(Integer minQuantity) {
		this.minQuantity = minQuantity;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getName() {
		return name;
	}
	public void setStock(Integer stock) {
		this.stock = stock;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getCategory() {
		return category;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	/**
	 * May return null; unboxing it into a double throws NullPointerException.
	 */
	public Double getPrice() {
		return price;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Double getDiscount() {
		return discount;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getBrand() {
		return brand;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getBarcode() {
		return barcode;
	}
	public Integer getMinQuantity() {
		return minQuantity;
	}
	public String getUnit() {
		return unit;
	}
	public String getColor() {
		return color;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public Double getTax() {
		return tax;
	}
	public Integer getStock() {
		return stock;
	}
}
