// Stand-in for AndroidPicker's County (cn.qqtheme.framework).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
