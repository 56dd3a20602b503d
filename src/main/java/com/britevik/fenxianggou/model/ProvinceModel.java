package com.britevik.fenxianggou.model;

import cn.qqtheme.framework.entity.Province;

/**
 * A province of the area tree (areaId, areaName, cities with their counties), as the address picker takes it.
 */
public class ProvinceModel extends Province {
}
