/*
 * Single-method consumer that receives one value of type Param.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util.callback;

public interface Callback<Param> {

  //~ Methods ------------------------------------------------------------------------------------

  void accept(Param param);
}
