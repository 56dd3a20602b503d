/*
 * Wraps each shop server endpoint in one method that builds the request body, posts it through
 * MyAsyncHttpClient and turns the reply into calls on a caller-supplied callback. Each method
 * creates an anonymous XBJsonResponse whose onMySuccess checks a result code, parses the data
 * field with fastjson into a model or list, and calls Success or Failure on one of the four
 * callback interfaces declared at the bottom. Sensitive bodies are serialized to JSON,
 * AES-encrypted with an iv and key read from PrefsUtil, and sent as a single dynamic field. Login,
 * registration and reset use the public_iv/public_key pair, while the other encrypted calls use
 * iv/key.
 */
package com.britevik.fenxianggou.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.britevik.fenxianggou.model.AddressModel;
import com.britevik.fenxianggou.model.BannerModel;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.IntegralModel;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.model.MessageModel;
import com.britevik.fenxianggou.model.MyNewsModel;
import com.britevik.fenxianggou.model.MyPromotionModel;
import com.britevik.fenxianggou.model.OrderModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.ProvinceModel;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.britevik.fenxianggou.model.TimeStampModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.model.VersionModel;
import com.britevik.fenxianggou.model.WithdrawModel;
import com.britevik.fenxianggou.model.WuLiuModel;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * None of the request methods below read or write the instance fields. Each builds its own handler
 * and parameter object, so the result of a call reaches the caller only through the callback
 * passed to that call. Overlapping calls therefore do not share state inside this class.
 */
public class APIManager {



   
    private static final String url_area = "http://area.example/Tool/Area";
  
    private static final String url_UpdateMember = "http://www.shop.example/api.php/Member/UpdateMember";
    private static final String url_uppwd = "http://www.shop.example/api.php/Member/UpPwd";
 
    private String ordernumber;
  
    private APIManagerInterface.baseBlock block;

    private String strPageIndex = "pageIndex";
    private String strPageSize = "pageSize";
    /**
     * 版本检测地址
     */
    private static final String get_version = "http://www.shop.example/api.php/Home/GetMaxVersion";


    private Context context;
    /**
     * Lazily created shared instance. getInstance is the intended way to reach it.
     */
    private static APIManager manager=null;
    /**
     * Synchronized on the class, so two threads that call this at the same moment cannot both see
     * null and each create an instance. The constructor is still public, so new APIManager()
     * yields a separate object. Because no request method uses fields, such an object behaves the
     * same as the shared one.
     */
    public static synchronized APIManager getInstance() {
            if (manager == null) {
                manager = new APIManager();
            }
            return manager;
    }
    public APIManager() {
    }


//会员等级
    public void member_pitch(Context context, final APIManagerInterface.baseBlock block){
        // Posts with no body under the private token type. The handler hands the raw JSON reply to
        // baseBlock: result 1 goes to Success, and any other code goes to Failure and then to
        // showMsg. The caller's Failure therefore runs before the server's message is shown. Most
        // baseBlock wrappers below follow this same shape.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                if (result == 1) {
                    // this.context here is the field of the XBJsonResponse instance, not the
                    // method's context parameter. In Java, this inside an anonymous class refers
                    // to the anonymous object.
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        // The last argument picks the token kind MyAsyncHttpClient uses. In this file the public
        // kind goes with area, catalog, banner, article, version, timestamp, login, registration,
        // reset and verification-code calls. The private kind goes with member, address, point,
        // order, money, search history and message calls.
        MyAsyncHttpClient.post(context,"http://www.shop.example/api.php/center/member/pitch",null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



    }


    //获取密钥
    public void getKeyAndIv(Context context, final APIManagerInterface.baseBlock block) {
        // Unlike most baseBlock wrappers, this handler forwards every reply that reaches
        // onMySuccess to Success without checking result. The caller must inspect result itself.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                block.Success(this.context, response, result);

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);

            }
        };


        // This is the only request in the file sent with TokenTypeRandom. It also has no body.
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/core/tool/get_info", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypeRandom);
    }

    //获取省市区
    public void getArea(Context context, final APIManagerInterface.common_list block) {
        // Parses data as a JSON array of ProvinceModel without first checking result, so any reply
        // that reaches onMySuccess is parsed. A reply without a data key makes getString throw
        // JSONException, which the catch turns into Failure with the untouched envelope.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response--区域", response.toString());

                try {
                    // fastjson's JSONObject is written with its full package name because the
                    // imported JSONObject is org.json's. parseArray maps each array element onto a
                    // new ProvinceModel by field name.
                    List<ProvinceModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ProvinceModel.class);
                    block.Success(this.context, list);

                } catch (JSONException e) {
                    block.Failure(this.context, response);
                }


            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);

            }
        };


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/area/index", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }


    //收货地址列表
     public void address_index(Context context,final APIManagerInterface.common_list block){
    // The reply's data field arrives AES-encrypted. It is decrypted with the values stored in
    // preferences under "iv" and "key", and the plain text is parsed as an AddressModel list.
    // result is not checked, so an error reply without data ends in the JSONException branch and
    // becomes Failure.
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            try {
                // Any exception thrown by decryption, such as a wrong key or malformed cipher
                // text, reaches the general catch below. That catch prints it and reports Failure
                // with the original encrypted envelope, so the caller never sees partial data.
                String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;
                List<AddressModel> list = com.alibaba.fastjson.JSONObject.parseArray(data, AddressModel.class);
                block.Success(this.context, list);

            } catch (JSONException e) {
                block.Failure(this.context,response);
            } catch (Exception e) {
                e.printStackTrace();
                block.Failure(this.context,response);
            }


        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context,response);

        }
    };


    // Sent with no body. address_index_isdef posts to this same endpoint with an isdef field
    // added.
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/index", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

}
    //按是否默认地址获取收货地址列表
     public void address_index_isdef(Context context,String isdef,final APIManagerInterface.common_list block){
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            try {

                // The decrypt-then-parse path is the same as in address_index. Only the request
                // body differs.
                String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;

                List<AddressModel> list = com.alibaba.fastjson.JSONObject.parseArray(data, AddressModel.class);
                block.Success(this.context, list);

            } catch (JSONException e) {
                block.Failure(this.context, response);
            }catch (Exception e){
                e.printStackTrace();
                block.Failure(this.context, response);
            }

        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response);
        }
    };
    // isdef goes as a plain top-level field, not inside an encrypted dynamic field, even though
    // the reply is encrypted.
    JSONObject params = new JSONObject();
    try {
        params.put("isdef", isdef);
    } catch (JSONException e) {
        e.printStackTrace();
    }catch (Exception e){
        e.printStackTrace();
    }

    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



}





    //保存收货地址
    public void address_save(Context context,String FullName,String Mobile,String ProID,String CityID,String DisID,
                             String Address,String PostCode,String id,final APIManagerInterface.baseBlock block)
    {
        // Saves an address. Result 1 goes to Success; any other code goes to Failure followed by
        // showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                if (result == 1) {
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The address fields go into an inner object. That object is serialized, encrypted
            // with the private iv and key, and sent as the single dynamic field, so none of these
            // values appear as plain request fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FullName",FullName);
            jsonObject.put("Mobile",Mobile);
            jsonObject.put("ProID",ProID);
            jsonObject.put("CityID",CityID);
            jsonObject.put("DisID",DisID);
            jsonObject.put("Address",Address);
            jsonObject.put("PostCode",PostCode);
            jsonObject.put("id",id);
            // If encryption throws, the catch only prints it. params then stays empty and the
            // request is still posted, with no dynamic field.
            String  data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;
            params.put("dynamic", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/save", params , responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


    }


    //删除地址
    public void address_delete(Context context,String id,final APIManagerInterface.baseBlock block){
    // Every reply that reaches onMySuccess goes to Success, whatever its result code. The caller
    // decides from result whether the delete was accepted.
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            Log.e("response",response.toString());
            block.Success(this.context,response,result);
        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response, result);
        }
    };
    JSONObject params = new JSONObject();
    try {
        // The address id is sent as a plain field. There is no encryption on this request.
        params.put("id", id);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/delete", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

}
    //收货地址详情
    public void address_details(Context context ,String id, final APIManagerInterface.common_object block){
        // For result 1, data is decrypted with the private iv and key and parsed as a single
        // AddressModel for common_object.Success. For any other code, Failure is called and then
        // showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;
                        AddressModel addressModel = com.alibaba.fastjson.JSONObject.parseObject(data, AddressModel.class);

                        block.Success(this.context,addressModel);
                    } catch (JSONException e) {
                        block.Failure(this.context, response);
                    }catch (Exception e){
                        e.printStackTrace();
                        block.Failure(this.context, response);
                    }

                } else {
                    // Failure and showMsg sit inside their own try, so an exception thrown by the
                    // caller's Failure or by showMsg is printed rather than passed to
                    // XBJsonResponse.
                    try {
                        block.Failure(this.context, response);
                        showMsg(this.context,response);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/details", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



    }

    //积分商品详情
    public void point_details(Context context ,String id, final APIManagerInterface.common_object block){
        // Unlike address_details, the data field here is plain JSON. It is parsed straight into a
        // MallProduceModel with no decryption step.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("data积分商品",response.toString());
                if (result == 1) {

                    try {
                        MallProduceModel produceModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), MallProduceModel.class);

                        block.Success(this.context,produceModel);
                    } catch (JSONException e) {
                        block.Failure(this.context, response);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    try {
                        block.Failure(this.context, response);
                        showMsg(this.context,response);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/point/details", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }





    //设置默认收货地址
    public void address_isdefault(Context context ,String id, final APIManagerInterface.baseBlock block) {
        // Both branches are wrapped in a try, so an exception thrown from the caller's Success,
        // Failure or from showMsg is printed and does not escape the handler.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("data默认",response.toString());
                try {
                    if (result == 1) {
                        block.Success(this.context, response, result);
                    } else {
                        block.Failure(this.context, response, result);
                        showMsg(this.context,response);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/address/isdefault", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }





   //积分兑换
  public void point_creat(Context context, String ProID, int Num, String Address, String Remark,
                    final APIManagerInterface.baseBlock block){
      // Point exchange request. Result 1 reaches Success; any other code reaches Failure and then
      // showMsg.
      XBJsonResponse responseHandler = new XBJsonResponse(context) {
          @Override
          public void onMySuccess(JSONObject response, int result) {
              Log.e("response",response.toString());
              if (result == 1) {
                  block.Success(this.context, response, result);
              } else {
                  block.Failure(this.context, response, result);
                  showMsg(this.context,response);
              }
          }

          @Override
          public void onMyFailure(JSONObject response, int result) {
              block.Failure(this.context, response, result);
          }
      };
      JSONObject params = new JSONObject();
      try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("ProID",ProID);
          // Num is put as an int, so it serializes as a JSON number. For example, 2 becomes
          // "Num":2 inside the encrypted payload.
          jsonObject.put("Num",Num);
          jsonObject.put("Address",Address);
          jsonObject.put("Remark",Remark);
          // Private iv and key are used, matching the other calls sent with TokenTypePrivate.
          String  data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;
          params.put("dynamic", data);

      } catch (JSONException e) {
          e.printStackTrace();
      }catch (Exception e){
          e.printStackTrace();
      }

      MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/point/creat", params , responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
  }


    //图片文件上传
    public void  tool_upload(Context context, File file, final APIManagerInterface.baseBlock block) {
        // Every reply is passed to Success unchecked, so the caller must look at result.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                block.Success(this.context, response, result);
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The File object itself is stored under the file key. How it is turned into upload
            // content depends on MyAsyncHttpClient.post.
            params.put("file",file);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Upload/Upload/uploadfile", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

    //修改头像
    public void user_uploadHead(Context context, String file, final APIManagerInterface.baseBlock block) {
        // Result 1 goes to Success; any other code goes to Failure and then showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 1) {
                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // The head value is sent as the given string under the head key.
            params.put("head", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "", params, responseHandler, null);

    }

   //轮播图
     public void tool_Advertising(Context context, int aid,final APIManagerInterface.common_list<BannerModel> block){
    // For result 1, data is parsed as a BannerModel list. Any other code goes to Failure without
    // showMsg. A JSONException, for example from a missing data key, is caught with an empty block
    // and no callback runs.
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            Log.e("response-guangdao",response.toString());
            try {
                if (result == 1) {

                    List<BannerModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), BannerModel.class);
                    block.Success(this.context, list);
                } else {
                    block.Failure(this.context, response);

                }
            } catch (JSONException e) {
            }

        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response);
        }
    };
    JSONObject params = new JSONObject();
    try {
        // aid is put as an int, so it is sent as a JSON number.
        params.put("aid",aid);

    } catch (JSONException e) {
        e.printStackTrace();
    }
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/findads", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
}
    //APP轮播图
     public void tool_listsads(Context context, final APIManagerInterface.common_list<BannerModel> block){
        // Same parsing as tool_Advertising, but posted with no body.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response-guangdao",response.toString());
                try {
                    if (result == 1) {

                        List<BannerModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), BannerModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/listsads", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }
    //首页板块
    public void home_plate(Context context, final APIManagerInterface.common_list<MenuModel> block){
        // For result 1, data is parsed into MenuModel items. Other codes go to Failure without
        // showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response--plate",response.toString());
                try {
                    if (result == 1) {

                        List<MenuModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MenuModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/home/plate", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);



    }
    //商品栏目标签
    public void New_Topclass(Context context, final APIManagerInterface.common_list<MenuModel> block){
        // Same MenuModel list handling as home_plate, against the top-class endpoint.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response--plate",response.toString());
                try {
                    if (result == 1) {

                        List<MenuModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MenuModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/Topclass", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

}
//淘宝商品分类
   public void Goods_classes(Context context,final APIManagerInterface.common_list<ClassifyModel> block){
    // Parses data as a ClassifyModel list for result 1. Other codes go to Failure and no message
    // is shown.
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            Log.e("response",response.toString());
            try {
                if (result == 1) {

                    List<ClassifyModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                    block.Success(this.context, list);
                } else {
                    block.Failure(this.context, response);

                }
            } catch (JSONException e) {
            }

        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response);
        }
    };
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/Goods/classes", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

}
    //模块查询 首页图标
    public void New_ModuleClasses(Context context,final APIManagerInterface.common_list<ClassifyModel> block){
        // Same ClassifyModel list handling, against the module-classes endpoint, posted with no
        // body.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {

                        List<ClassifyModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/ModuleClasses", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

    }






    //商品分类
    public void New_classes(Context context,final APIManagerInterface.common_list<ClassifyModel> block){
        // Same ClassifyModel list handling, against the classes endpoint.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {

                        List<ClassifyModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/classes", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

    //子栏目
    public void New_ChildrencClasses(Context context,int id, final APIManagerInterface.common_list<ClassifyModel> block){
        // Same ClassifyModel list handling as New_classes, filtered by the parent id sent below.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {

                        List<ClassifyModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // id is sent as a JSON number, not a string.
            params.put("id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/ChildrencClasses", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

    //商品列表
   public void Goods_index_other(Context context,String classid,String typeid,int page,int rows,int order,String name,String low,String hign,
                                 String other,final APIManagerInterface.common_list_and_count block){
       // Product list with one extra filter field, other. It posts to the same endpoint as
       // Goods_index, and count is delivered together with the list to common_list_and_count.
       XBJsonResponse responseHandler = new XBJsonResponse(context) {
           @Override
           public void onMySuccess(JSONObject response, int result) {
               Log.e("response",response.toString());
               try {
                   if (result == 1) {
                       int count = 0;
                       List<ProduceModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ProduceModel.class);
                       // count is only read when the page has items. An empty data array gives
                       // Success with an empty list and count 0, even if the reply carries a
                       // count. A non-empty page whose reply lacks count throws JSONException, and
                       // no callback runs.
                       if (list.size()>0){
                           count = response.getInt("count");
                       }


                       block.Success(this.context, list,count);
                   } else {
                       block.Failure(this.context, response);

                   }
               } catch (JSONException e) {
               }

           }

           @Override
           public void onMyFailure(JSONObject response, int result) {
               block.Failure(this.context, response);
           }
       };
       JSONObject params = new JSONObject();
       try {
           params.put("classid", classid);
           params.put("typeid", typeid);
           params.put("page", page);
           params.put("rows", rows);
           params.put("name",name);
           // order is sent as a string, so 3 becomes "3", while page and rows stay numbers.
           // point_index sends its order as a number.
           params.put("order", "" + order);
           params.put("low",low);
           params.put("hign", hign);
           // other is the only field that distinguishes this request from Goods_index. When it is
           // null, org.json's put removes the key, so the body then matches Goods_index.
           params.put("other",other);

       } catch (JSONException e) {
           e.printStackTrace();
       }
       MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
   }

    //商品列表
    public void Goods_index(Context context,String classid,String typeid,int page,int rows,int order,String name,String low,String hign,
                            final APIManagerInterface.common_list_and_count block){
        // Same count rule as Goods_index_other: count is taken from the reply only when the parsed
        // list is non-empty, and otherwise stays 0.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {
                        int count = 0;
                        List<ProduceModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ProduceModel.class);
                        if (list.size()>0){
                            count = response.getInt("count");
                        }


                        block.Success(this.context, list,count);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("classid", classid);
            params.put("typeid", typeid);
            params.put("page", page);
            params.put("rows", rows);
            params.put("name",name);
            // order is converted to a string by concatenation with an empty string. For example, 0
            // becomes "0".
            params.put("order", "" + order);
            params.put("low",low);
            params.put("hign", hign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);


    }

    //积分商城列表
   public void point_index(Context context,String min,String max,int page,int rows,int order,String name,
                           final APIManagerInterface.common_list_and_count block){
       // The list holds MallProduceModel items rather than ProduceModel items. The count logic
       // matches the product lists: it is 0 for an empty page.
       XBJsonResponse responseHandler = new XBJsonResponse(context) {
           @Override
           public void onMySuccess(JSONObject response, int result) {
               Log.e("response",response.toString());
               try {
                   if (result == 1) {
                       int count = 0;
                       List<MallProduceModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MallProduceModel.class);
                       if (list.size()>0){
                           count = response.getInt("count");
                       }


                       block.Success(this.context, list,count);
                   } else {
                       block.Failure(this.context, response);

                   }
               } catch (JSONException e) {
               }

           }

           @Override
           public void onMyFailure(JSONObject response, int result) {
               block.Failure(this.context, response);
           }
       };
       JSONObject params = new JSONObject();
       try {
           params.put("min", min);
           params.put("max", max);
           params.put("page", page);
           params.put("rows", rows);
           // The name argument travels under the key title, not name.
           params.put("title",name);
           // order goes out as a JSON number here, unlike the string form used by the product list
           // calls.
           params.put("order", order);

       } catch (JSONException e) {
           e.printStackTrace();
       }
       MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/point/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

   }


    //版本更新检测
    public void home_version(Context context,final APIManagerInterface.common_object block){
        // For result 1, data is parsed into a VersionModel for common_object.Success. Other codes
        // go to Failure without showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("home_version",response.toString());
                try {
                    if (result == 1) {

                        VersionModel versionModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), VersionModel.class);
                        block.Success(this.context, versionModel);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/home/version", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

    //我的推广列表
    public void recommend_index(Context context, int type,final APIManagerInterface.common_list<MyPromotionModel> block){
        // For result 1, data is parsed into a MyPromotionModel list. Otherwise the envelope goes
        // to Failure.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                  Log.e("response",response.toString());
                try {
                    if (result == 1) {

                        List<MyPromotionModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MyPromotionModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // type is sent as an int.
            params.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/recommend/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
    }
      //推广用户
        public void recommend_add(Context context,String mobile,String nickname,String username,String psw,String paynum,String payname,
                                       final APIManagerInterface.baseBlock block){
            // Result 1 goes to Success; any other code goes to Failure followed by showMsg.
            XBJsonResponse responseHandler = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {
                    Log.e("response--推广",response.toString());
                    if (result == 1) {
                        block.Success(this.context, response, result);
                    } else {
                        block.Failure(this.context, response, result);
                        showMsg(this.context,response);
                    }
                }

                @Override
                public void onMyFailure(JSONObject response, int result) {
                    block.Failure(this.context, response, result);
                }
            };

            JSONObject params = new JSONObject();
            try {
                // All six fields, including psw and the pay fields, go into an inner object that
                // is encrypted with the private iv and key and sent as dynamic.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile",mobile);
                jsonObject.put("nickname",nickname);
                jsonObject.put("username",username);
                jsonObject.put("psw",psw);
                jsonObject.put("payname",payname);
                jsonObject.put("paynum",paynum);
                String  data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;

                params.put("dynamic", data);

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

            MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/recommend/add", params , responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


        }

    //修改密码
    public void member_change_psd(Context context,String oldpsd,String newpsd,String confpsd,
                                  final APIManagerInterface.baseBlock block) {
        // Result 1 goes to Success; other codes go to Failure and showMsg. member_UpPwd posts the
        // same three fields to the same endpoint.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response--修改密码",response.toString());
                if (result == 1) {
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // The client does not compare newpsd with confpsd. Both are encrypted and sent, and
            // any mismatch is left to the server's reply.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldpsd",oldpsd);
            jsonObject.put("newpsd",newpsd);
            jsonObject.put("confpsd",confpsd);
            String  data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;

            params.put("dynamic", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/change_psd", params , responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


    }


    //热搜词
    public void search_hot(Context context, final APIManagerInterface.common_list<String> block){
        // data is parsed as a plain list of strings, one per hot search word.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {
                        List<String> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), String.class);
                            block.Success(this.context, list);

                    } else {

                        block.Failure(this.context, response);
                    }
                } catch (JSONException e) {
                }
            }
            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/search/hot", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }
   //搜索记录
  public void search_index(Context context, final APIManagerInterface.common_list<String> block){
        // Returns the member's search history as strings. The private token is used, while
        // search_hot uses the public one.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response---index",response.toString());
                try {
                    if (result == 1) {


                        List<String> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), String.class);
                            block.Success(this.context, list);

                    } else {

                        block.Failure(this.context, response);
                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The history size is fixed at 10 and is not a parameter of this method.
            params.put("num", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/search/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
    }
    //添加搜索记录
    public void search_add(Context context, String title, final APIManagerInterface.baseBlock block){
        // Failure here does not call showMsg, so a rejected history entry shows no server message.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("title", title);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/search/add", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }
    //清空记录
    public void search_emptied(Context context, final APIManagerInterface.baseBlock block){
        // Posted with no body. Result 1 goes to Success, anything else to Failure, with no message
        // shown.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };




        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/search/emptied", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }

   //消息列表
    public void getMessage(Context context, int pageIndex, int pageSize, final APIManagerInterface.common_list block){
        // This handler tests the result key read from the reply rather than the result argument.
        // The list is read from dynamic.rows, a different layout from the data key used by most
        // calls here.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                try {

                    if(response.getInt("result")==1){
                        List<MessageModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), MessageModel.class);
                        block.Success(this.context, list);
                    }
                    else{
                        block.Failure(this.context,response);
                    }



                } catch (JSONException e) {
                    // A missing result, dynamic or rows key throws JSONException and is reported
                    // as Failure.
                    block.Failure(this.context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context,response);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // Paging keys are page and row.
            params.put("page", pageIndex);
            params.put("row", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "", params, responseHandler, null);
    }



    //物流详情
    public void point_express(Context context ,int id, final APIManagerInterface.common_object block) {
        // Parses a WuLiuModel from plain data for result 1. It treats an empty data array as
        // having no model rather than as an error.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("data",response.toString());
                try {
                    if (response.getInt("result") == 1) {
                        WuLiuModel wuLiuModel;
                        // When data is an empty JSON array, getString returns the text "[]".
                        // Success is then called with null, so the caller's Success must accept a
                        // null model. Any other text, including an array with whitespace inside,
                        // goes to parseObject.
                        if (response.getString("data").equals("[]")){
                            block.Success(this.context,null);
                        }else {
                            wuLiuModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), WuLiuModel.class);
                            block.Success(this.context, wuLiuModel);

                        }


                    } else {
                        block.Failure(this.context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(this.context, response);
                }catch (Exception e){
                    // An exception here other than JSONException, for example fastjson rejecting
                    // an array passed to parseObject, is only printed. No callback follows.
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/point/express", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


    }

   //我的兑换记录
   public void point_order(Context context, int pageIndex, int pageSize,String type, final APIManagerInterface.common_list block){
       // Checks the reply's own result key, then decrypts data with the private iv and key and
       // parses the plain text as an OrderModel list.
       XBJsonResponse responseHandler = new XBJsonResponse(context) {
           @Override
           public void onMySuccess(JSONObject response, int result) {
               try {

                   if (response.getInt("result") == 1) {
                       String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key"));

                       Log.e("data", data);
                       List<OrderModel> list = com.alibaba.fastjson.JSONObject.parseArray(data, OrderModel.class);
                       block.Success(this.context, list);
                   } else {
                       block.Failure(this.context, response);
                   }


               } catch (JSONException e) {
                   block.Failure(this.context,response);
               }catch (Exception e){
                   // Decryption and parse errors are printed and reported as Failure with the
                   // encrypted envelope.
                   e.printStackTrace();
                   block.Failure(this.context, response);
               }

           }

           @Override
           public void onMyFailure(JSONObject response, int result) {
               block.Failure(this.context,response);
           }
       };

       JSONObject params = new JSONObject();
       try {
           params.put("page", pageIndex);
           params.put("row", pageSize);
           // type is passed through as a string, while page and row are numbers.
           params.put("type",type);
       } catch (JSONException e) {
           e.printStackTrace();
       }


       MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/point/order", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
   }

    //获取订单信息,用于订单详情
public void order_creat_back(Context context ,String Ordernumber, final APIManagerInterface.baseBlock block) {
    // Posts to the same endpoint as order_creat. It decides on the reply's result key instead of
    // the handler argument and never calls showMsg, so a failure is reported silently to the
    // caller.
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            Log.e("找回订单",response.toString());
            try {
                if (response.getInt("result") == 1) {

                    block.Success(this.context,response,result);
                } else {
                    block.Failure(this.context, response, result);
                }
            } catch (JSONException e) {
                // A reply without a result key lands here and is passed to Failure along with the
                // handler's result argument.
                block.Failure(this.context, response, result);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response, result);
        }
    };
    JSONObject params = new JSONObject();
    try {
        params.put("Ordernumber",Ordernumber);

    } catch (JSONException e) {
        e.printStackTrace();
    }
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/order/creat", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
}








    //淘宝订单列表
    public void order_index(Context context, int pageIndex, int pageSize,String type, final APIManagerInterface.common_list block){
        // Reads the reply's result key, then parses plain data into TaoBaoOrderModel items. Unlike
        // point_order, no decryption happens here.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response-taobao",response.toString());
                try {

                    if (response.getInt("result") == 1) {

                        List<TaoBaoOrderModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), TaoBaoOrderModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(this.context,response);
                }catch (Exception e){
                    // A non-JSON exception, including one thrown from the caller's Success, is
                    // printed and no Failure follows.
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context,response);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("page", pageIndex);
            params.put("row", pageSize);
            params.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/order/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
    }
    //积分订单详情
    public void point_orderdetails(Context context, String id, final APIManagerInterface.common_object block){
        // For result 1, data is decrypted with the private iv and key and parsed as one
        // OrderModel. Any error becomes Failure with the original envelope.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                try {

                    if (response.getInt("result") == 1) {

                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;
                        Log.e("data-details",data);
                        OrderModel orderModel  = com.alibaba.fastjson.JSONObject.parseObject(data, OrderModel.class);


                        block.Success(this.context,orderModel);
                    } else {
                        block.Failure(this.context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(this.context,response);
                }catch (Exception e){
                    e.printStackTrace();
                    block.Failure(this.context, response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context,response);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/point/orderdetails", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);




    }
   //文章
    public void Index_NewsDetail(Context context, int id,final APIManagerInterface.common_object<ClassifyModel> block){
        // Parses data into a ClassifyModel for common_object.Success. The article reuses the
        // category model type.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("帮助_details",response.toString());
                try {
                    if (result == 1) {
                        ClassifyModel article = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), ClassifyModel.class);
                        block.Success(this.context, article);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The id is sent as a string. For example, 7 becomes "7", unlike New_ChildrencClasses,
            // which sends a number.
            params.put("id",""+id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Index/Index/NewsDetail", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

    }

   //创建提现申请
        public void New_WithdrawCreat(Context context, double price,final APIManagerInterface.baseBlock block){
            // Result 1 goes to Success; other codes go to Failure and showMsg.
            XBJsonResponse responseHandler = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {
                    Log.e("提现",response.toString());
                    if (result == 1) {
                        block.Success(this.context, response, result);
                    } else {
                        block.Failure(this.context, response, result);
                        showMsg(this.context,response);
                    }
                }

                @Override
                public void onMyFailure(JSONObject response, int result) {
                    block.Failure(this.context, response, result);
                }
            };
            JSONObject params = new JSONObject();
            try {
              // org.json's put throws JSONException for a NaN or infinite double. That exception
              // is only printed, so the request then goes out without price.
              params.put("price",price);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/WithdrawCreat", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

        }
         public void New_Withdraw(Context context, final APIManagerInterface.common_object<WithdrawModel> block){
            // Posted with no body under the private token. For result 1, data is parsed as one
            // WithdrawModel; other codes reach Failure without a message.
            XBJsonResponse responseHandler = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {
                    Log.e("提现",response.toString());
                    try {
                        if (result == 1) {
                            WithdrawModel withdrawModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), WithdrawModel.class);
                            block.Success(this.context, withdrawModel);
                        } else {
                            block.Failure(this.context, response);
                        }
                    } catch (JSONException e) {
                    }

                }

                @Override
                public void onMyFailure(JSONObject response, int result) {
                    block.Failure(this.context, response);
                }
            };
             MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Goods/New/Withdraw", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

         }

    //帮助列表
    public void Index_Newslist(Context context, final APIManagerInterface.common_list<ClassifyModel> block) {
        // Parses data as a ClassifyModel list for result 1 and posts with no body under the public
        // token.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response-帮助",response.toString());

                try {

                    if (result == 1) {

                        List<ClassifyModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                        block.Success(this.context, list);
                    } else {
                        block.Failure(this.context, response);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };



        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Index/Index/Newslist", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

   //订单详情
    public void order_details(Context context, String id,final APIManagerInterface.common_object block){
        // Checks the reply's result key, decrypts data with the private iv and key, and parses one
        // TaoBaoOrderModel from the plain text.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                try {

                    if (response.getInt("result") == 1) {

                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;

                        TaoBaoOrderModel orderModel  = com.alibaba.fastjson.JSONObject.parseObject(data, TaoBaoOrderModel.class);


                        block.Success(this.context,orderModel);
                    } else {
                        block.Failure(this.context, response);
                    }



                } catch (JSONException e) {
                    block.Failure(this.context,response);
                }catch (Exception e){
                    e.printStackTrace();
                    block.Failure(this.context, response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context,response);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/order/details", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }






    //时间戳
    public void getTimeStamp(Context context, final APIManagerInterface.common_object block) {
        // For result 1, data is parsed into a TimeStampModel. user_login takes such a model and
        // uses its getVal and getID values in the login request.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                try {
                    if (result == 1) {

                        TimeStampModel timeStampModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),TimeStampModel.class);
                        block.Success(this.context, timeStampModel);
                    } else{
                        block.Failure(this.context, response);
                        // On a non-1 code, Failure runs first and then showMsg shows the server's
                        // message.
                        showMsg(this.context,response);
                    }
                } catch (JSONException e) {
                    // A reply without data reaches Failure here rather than being dropped.
                    block.Failure(this.context, response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);

            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/core/tool/timestamp", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);
    }

    //获取会员信息
    public void member_MemberInfo(Context context, final APIManagerInterface.common_object<UserModel> block) {
        // result is not checked. Any reply whose data decrypts and parses becomes a UserModel. Any
        // exception, from a missing key through decryption to parsing, becomes Failure.
        XBJsonResponse<JSONObject> responseHandler = new XBJsonResponse<JSONObject>(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                try {

                    // Uses the private iv and key, so these must already be stored in preferences
                    // when this runs; otherwise decryption fails into the catch below.
                    String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;
                    Log.e("data--个人信息",data);
                    UserModel model = com.alibaba.fastjson.JSONObject.parseObject(data, UserModel.class);

                    block.Success(this.context, model);

                } catch (Exception e) {
                    block.Failure(this.context, response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/info", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }

    //用户登录
    public void user_login(Context context, TimeStampModel timeStampModel, String phone, String pwd,  final APIManagerInterface.baseBlock block){
        // The body is built before the handler. Everything, including the hashed password and the
        // timestamp pair, is encrypted into dynamic with public_iv and public_key.
        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {
            // The password is hashed twice around the server timestamp: MD5 of the password, with
            // getVal appended, is hashed again. The same password with a new timestamp value
            // therefore yields a different hash each time.
            String pwd_md5 =  MD5.getMD5( MD5.getMD5(pwd)+ timeStampModel.getVal());
            // The hash string's bytes are Base64-encoded with NO_WRAP so no line breaks are
            // inserted. For n input bytes the output has 4·ceil(n/3) characters; for example, 32
            // bytes give 44 characters.
            String pwd_encrypt = Base64.encodeToString(pwd_md5.getBytes(), Base64.NO_WRAP);
            params.put("username", phone);
            params.put("pwd", pwd_encrypt);
            // ticksid and ticks repeat the timestamp model's id and value, so the server can pair
            // the hash with the timestamp it issued.
            params.put("ticksid",timeStampModel.getID());
            params.put("ticks",timeStampModel.getVal());
            String  data = AESOperator.getInstance().encrypt(params.toString(), PrefsUtil.getString(context, "public_iv"), PrefsUtil.getString(context, "public_key")) ;
            dynamic.put("dynamic", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("login",response.toString());
                if (result == 1) {


                    block.Success(this.context, response, result);


                } else {


                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        // Login uses the public token type and sends only the encrypted dynamic object.
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/login", dynamic , responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

    }

    //申请代理
    public void recommend_ApplyAgent(Context context,String paynum,String payname, final APIManagerInterface.baseBlock block) {
        // paynum and payname are sent as plain fields here, while recommend_add encrypts the same
        // two fields inside dynamic.
        JSONObject params = new JSONObject();
        try {

            params.put("paynum",paynum);
            params.put("payname",payname);


        } catch (Exception e) {
            e.printStackTrace();
        }
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                if (result == 1) {
                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/recommend/ApplyAgent", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }

    //短信验证码注册
    public void user_register(Context context, String phone, String pwd, String code, String sharecode,  final APIManagerInterface.baseBlock block) {
        // Registration fields are encrypted with public_iv and public_key. pwd is placed in the
        // JSON as given; only user_login applies the MD5 and timestamp step.
        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {
            params.put("Mobile", phone);
            params.put("pwd", pwd);
            params.put("Code",code);
            params.put("sharecode",sharecode);
            String  data = AESOperator.getInstance().encrypt(params.toString(), PrefsUtil.getString(context, "public_iv"), PrefsUtil.getString(context, "public_key")) ;
            dynamic.put("dynamic",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        // Posted with the public token type and only the dynamic field.
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/reg", dynamic, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);


    }
    //获取验证码
 public void tool_SendCodeWith(Context context,int codeType,String phone,final APIManagerInterface.baseBlock block){
     // codeType is sent as a number under type, with the phone under Mobile, both unencrypted.
     JSONObject params = new JSONObject();
     try {

         params.put("type", codeType);
         params.put("Mobile", phone);

     } catch (JSONException e) {
         e.printStackTrace();
     }
     XBJsonResponse responseHandler = new XBJsonResponse(context) {
         @Override
         public void onMySuccess(JSONObject response, int result) {
             // Result 1 goes to Success; other codes go to Failure and showMsg.
             if (result == 1) {
                 block.Success(this.context, response, result);

             } else {
                 block.Failure(this.context, response, result);
                 showMsg(this.context,response);
             }
         }

         @Override
         public void onMyFailure(JSONObject response, int result) {
             block.Failure(this.context, response, result);
         }
     };
     MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/core/tool/getcode", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

 }

//获取订单信息,用于订单详情
public void order_creat(Context context ,String Ordernumber, final APIManagerInterface.baseBlock block) {
    // Same endpoint and body as order_creat_back. This variant decides on the handler's result
    // argument and shows the server message on failure.
    JSONObject params = new JSONObject();
    try {
        params.put("Ordernumber",Ordernumber);

    } catch (JSONException e) {
        e.printStackTrace();
    }
    XBJsonResponse responseHandler = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {
            if (result == 1) {

                block.Success(this.context,response,result);
            } else {
                block.Failure(this.context, response, result);
                showMsg(this.context,response);
            }
        }

        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(this.context, response, result);
        }
    };
    MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/order/creat", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
}




    /**
     * 重置登录密码
     */
    public void member_resetQR(Context context,String code,String phone,String pwd,final APIManagerInterface.baseBlock block) {
        // Builds Mobile, pwd and Code, encrypts them with public_iv and public_key, and posts them
        // to the forget endpoint. member_resetPwd sends the same three fields to that same
        // endpoint.
        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {
            dynamic.put("Mobile", phone);
            dynamic.put("pwd", pwd);
            dynamic.put("Code",code);
            String data = AESOperator.getInstance().encrypt(dynamic.toString(), PrefsUtil.getString(context, "public_iv"), PrefsUtil.getString(context, "public_key"));
            params.put("dynamic",data);
        } catch (Exception e) {
            e.printStackTrace();
        }


            // Result 1 goes to Success; other codes go to Failure and showMsg.
            XBJsonResponse responseHandler = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {

                    if (result == 1) {
                        block.Success(this.context, response, result);

                    } else {
                        block.Failure(this.context, response, result);
                        showMsg(this.context,response);
                    }
                }

                @Override
                public void onMyFailure(JSONObject response, int result) {
                    block.Failure(this.context, response, result);
                }
            };
            MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/forget", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);


    }

    /**
     * 重置密码
     */
    public void member_resetPwd(Context context,String code,String phone,String pwd,final APIManagerInterface.baseBlock block) {
        // Same encrypted Mobile, pwd and Code body and forget endpoint as member_resetQR. Only the
        // order in which keys are inserted differs.
        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {
            params.put("Code",code);
            params.put("Mobile", phone);
            params.put("pwd", pwd);

            String  data = AESOperator.getInstance().encrypt(params.toString(), PrefsUtil.getString(context, "public_iv"), PrefsUtil.getString(context, "public_key")) ;
            dynamic.put("dynamic",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }


        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 1) {
                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/forget", dynamic, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

    }


    /**
     * 会员资料修改
     */
    public void member_UpdateMember(Context context,UserModel userModel,final APIManagerInterface.baseBlock block) {
        // Result 1 goes to Success; other codes go to Failure and showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(this.context, response, result);
                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };

        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {

            params.put("UserName",userModel.getUserName());
            params.put("NickName",userModel.getNickName());
            // HeadImg is filled from getHeadImgs, the plural getter, not from a getter named
            // getHeadImg.
            params.put("HeadImg",userModel.getHeadImgs());
            params.put("TrueName", userModel.getTrueName());

            // The displayed gender text is mapped to a number: 保密 (undisclosed) gives 0, 男 (male)
            // gives 1, and 女 (female) gives 2. Any other text leaves sex at 0. For example, a
            // model whose gender is 女 sends "Sex":2.
            int sex = 0;
            // A null gender makes equals throw NullPointerException. The general catch prints it,
            // dynamic stays empty, and the request is still posted.
            if (userModel.getGender().equals("保密")) {
                sex = 0;
            } else if (userModel.getGender().equals("男")) {
                sex = 1;
            } else if (userModel.getGender().equals("女")) {
                sex = 2;
            }
            params.put("Sex", sex);
            params.put("BorthDate", userModel.getBorthDate());

            Log.e("dynamic",params.toString());
             // The profile fields are encrypted with the private iv and key, not the public pair
             // used by registration.
             String  data = AESOperator.getInstance().encrypt(params.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;
            dynamic.put("dynamic", data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/modify", dynamic, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }






   // 订单操作点击
    public void order_click(Context context, String gid,final APIManagerInterface.baseBlock block) {
        // Sends the gid of the order item clicked. Result 1 goes to Success; other codes go to
        // Failure and showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response_xiangqing",response.toString());
                if (result == 1) {

                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("gid",gid);


        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/home/order/click", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }



    /**
     * 获取版本信息，暂未实现
     * */
    public void get_version(Context context,final APIManagerInterface.common_object block){
   }









    //关于我们、介绍、注册协议
    public void tool_about_us(Context context,int type,final APIManagerInterface.baseBlock block){
        // Result 1 goes to Success with the raw reply; other codes go to Failure and showMsg.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response关于我们",response.toString());
                if (result == 1) {


                    block.Success(this.context,response,result);
                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        // type selects the path: 1 gives Index/Index/about, 2 gives Index/Index/intro, and 3 gives
        // Index/Index/reguser. Any other value leaves path empty, so the post goes to the bare
        // api.php/ address.
        String path = "";
        if (type==1){
            path = "Index/Index/about";
        }else if (type==2){
            path = "Index/Index/intro";
        }else if (type==3){
            path = "Index/Index/reguser";
        }


        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/"+path, null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePublic);

    }


    //积分记录
    public void Home_points(Context context,String type,final APIManagerInterface.common_list block){
        // For result 1, data is parsed as an IntegralModel list. A JSONException there is only
        // printed, and no callback runs.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 1) {
                    try {
                        List<IntegralModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), IntegralModel.class);
                        block.Success(this.context,list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(this.context, response);
                    // Failure runs before showMsg on a non-1 code.
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params  = new JSONObject();
        try {
            params.put("type",type);
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/point/points", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);

    }
    //金额明细
    public void Home_Money_index(Context context,String type,final APIManagerInterface.common_list block){
        // Money entries are parsed into the same IntegralModel type used for point records.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("response",response.toString());
                if (result == 1) {
                    try {
                        List<IntegralModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), IntegralModel.class);
                        block.Success(this.context,list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(this.context, response);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params  = new JSONObject();
        try {
            params.put("type",type);
        }catch (Exception e){
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/Money/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
    }

    //我的积分
    public void Home_mypoint(Context context, final APIManagerInterface.baseBlock block){
        // For result 1, the data field is re-parsed into its own org.json object, and that inner
        // object, not the envelope, is what Success receives as response.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("point",response.toString());
                if (result == 1) {
                    try {
                        // If data is missing or is not a JSON object, the exception is only
                        // printed and no callback runs.
                        JSONObject jsonObject = new JSONObject(response.getString("data"));

                        block.Success(this.context,jsonObject,result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(this.context, response, result);

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/point/mypoint", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
    }
    //我的余额
    public void Money_index(Context context,final APIManagerInterface.baseBlock block){
        // Same shape as Home_mypoint: Success receives the inner data object, against the money
        // endpoint.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("point",response.toString());
                if (result == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getString("data"));

                        block.Success(this.context,jsonObject,result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(this.context, response, result);

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };

        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/Money/mymoney", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



    }

  /**
   * Posts the stored timestamp pair, encrypted with the private iv and key. Result 1 goes to
   * Success and anything else to Failure, with no message shown.
   */
  public void member_layout(Context context,final APIManagerInterface.baseBlock block){
      XBJsonResponse responseHandler = new XBJsonResponse(context) {
          @Override
          public void onMySuccess(JSONObject response, int result) {
              Log.e("point",response.toString());
              if (result == 1) {
                  block.Success(this.context,response,result);

              } else {
                  block.Failure(this.context, response, result);

              }
          }

          @Override
          public void onMyFailure(JSONObject response, int result) {
              block.Failure(this.context, response, result);
          }
      };

    JSONObject params = new JSONObject();
      JSONObject dynamic  = new JSONObject();
      try {
          // ticksid is read as an int and ticks as a string from preferences.
          dynamic.put("ticksid",PrefsUtil.getInt(context,"ticksid"));
          dynamic.put("ticks",PrefsUtil.getString(context,"ticks"));
          String data = AESOperator.getInstance().encrypt(dynamic.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;
          params.put("dynamic",data);
    } catch (Exception e) {
          e.printStackTrace();
      }
      MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/layout", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


  }


  //积分详情
  public void point_pointdetail(Context context,String id,final APIManagerInterface.common_object<IntegralModel> block){
      // For result 1, data is parsed as one IntegralModel. A JSONException is printed and no
      // callback follows.
      XBJsonResponse responseHandler = new XBJsonResponse(context) {
          @Override
          public void onMySuccess(JSONObject response, int result) {
              Log.e("point-details",response.toString());
              if (result == 1) {
                  try {
                      IntegralModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), IntegralModel.class);
                      block.Success(this.context,model);
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }

              } else {
                  block.Failure(this.context, response);

              }
          }

          @Override
          public void onMyFailure(JSONObject response, int result) {
              block.Failure(this.context, response);
          }
      };
      JSONObject params = new JSONObject();
      try {
          params.put("id",id);
      } catch (Exception e) {
          e.printStackTrace();
      }
      MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/point/pointdetail", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



  }

    //金额详情
    public void Money_detail(Context context,String id,int type,final APIManagerInterface.common_object<IntegralModel> block){
        // Same single IntegralModel parse as point_pointdetail, with a numeric type field sent
        // alongside the string id.
        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                Log.e("Money_detail",response.toString());
                if (result == 1) {
                    try {
                        IntegralModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), IntegralModel.class);
                        block.Success(this.context,model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(this.context, response);

                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("id",id);
            params.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Home/Money/detail", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);



    }


    //消息类型
  public void Message_Type(Context context,final APIManagerInterface.common_list<MyNewsModel> block){
       // Parses plain data into MyNewsModel items for result 1. On another code showMsg runs
       // before Failure, the reverse of most methods here.
       XBJsonResponse responseHandler = new XBJsonResponse(context) {
           @Override
           public void onMySuccess(JSONObject response, int result) {
               Log.e("消息",response.toString());
               if (result == 1){
                   try {
                       List<MyNewsModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MyNewsModel.class);
                       block.Success(this.context,list);
                   }catch (Exception e){
                       e.printStackTrace();
                   }

               }else {
                showMsg(this.context,response);
                block.Failure(this.context,response);
               }
           }

           @Override
           public void onMyFailure(JSONObject response, int result) {
               block.Failure(this.context,response);
           }
       };
      MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Message/Message/Type", null, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
  }

  /**
   * Decrypts data with the private iv and key, then reads the msg string from the decrypted object
   * and parses it as a MyNewsModel list.
   */
  public void Message_index(Context context,int page,int row,int id,final APIManagerInterface.common_list<MyNewsModel> block){
      XBJsonResponse responseHandler = new XBJsonResponse(context) {
          @Override
          public void onMySuccess(JSONObject response, int result) {
              if (result == 1){
                  try {
                      String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(this.context, "iv"), PrefsUtil.getString(this.context, "key")) ;
                      Log.e("消息",data);
                      // The decrypted text must be a JSON object with a msg key holding an array.
                      // Any other shape throws, and the catch reports Failure with the encrypted
                      // envelope.
                      List<MyNewsModel> list = com.alibaba.fastjson.JSONObject.parseArray(new JSONObject(data).getString("msg"), MyNewsModel.class);
                      block.Success(this.context,list);
                  }catch (Exception e){
                      e.printStackTrace();
                      block.Failure(this.context, response);
                  }

              }else {
                  showMsg(this.context,response);
                  block.Failure(this.context,response);
              }
          }

          @Override
          public void onMyFailure(JSONObject response, int result) {
              block.Failure(this.context,response);
          }
      };
      JSONObject params = new JSONObject();
      try {
        params.put("page",page);
          params.put("row",row);
          // The id argument is sent under the key type.
          params.put("type",id);
      }catch (Exception e){
          e.printStackTrace();
      }
      MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/Message/Message/index", params, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);
  }

  //更改密码
    public void member_UpPwd(Context context,String oldpsd,String newpsd,String confpsd,final APIManagerInterface.baseBlock block) {


        // Same endpoint and encrypted oldpsd, newpsd and confpsd body as member_change_psd. Here
        // the body is built before the handler.
        JSONObject params = new JSONObject();
        JSONObject dynamic = new JSONObject();
        try {

            params.put("oldpsd",oldpsd);
            params.put("newpsd",newpsd);
            params.put("confpsd",confpsd);
            String  data = AESOperator.getInstance().encrypt(params.toString(), PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")) ;
            dynamic.put("dynamic", data);
        }catch (Exception e){
            e.printStackTrace();
        }

        XBJsonResponse responseHandler = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(this.context, response, result);

                } else {
                    block.Failure(this.context, response, result);
                    showMsg(this.context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(this.context, response, result);
            }
        };
        MyAsyncHttpClient.post(context, "http://www.shop.example/api.php/center/member/change_psd", dynamic, responseHandler, MyAsyncHttpClient.TokenType.TokenTypePrivate);


    }

    /**
     * Callback shapes used by the request methods. Each Success carries the parsed result and each
     * Failure carries the reply envelope. All are called from inside XBJsonResponse callbacks,
     * with the handler's own context.
     */
    public interface APIManagerInterface {
        /**
         * Used for replies that parse to one model. Several methods declare it without a type
         * argument, so the model's type is fixed only by the method that calls Success, and
         * Success may receive null in point_express.
         */
        interface common_object<T> {
            void Success(Context context, T model);

            void Failure(Context context, JSONObject response);

        }

        /**
         * Used by paged lists. count is read from the reply only when the list is non-empty, so an
         * empty page always reports 0.
         */
        interface common_list_and_count<T> {
            void Success(Context context, List<T> list, int count);

            void Failure(Context context, JSONObject response);

        }

        /**
         * Used for list replies. When a method takes the raw type, the element type comes from the
         * model class that method passes to parseArray.
         */
        interface common_list<T> {
            void Success(Context context, List<T> list);

            void Failure(Context context, JSONObject response);

        }

        /**
         * Used where the caller reads the raw JSON itself. Success and Failure both receive the
         * result argument that was passed to the handler, and in Home_mypoint and Money_index the
         * response is the inner data object instead of the envelope.
         */
        interface baseBlock {
            void Success(Context context, JSONObject response, int result);

            void Failure(Context context, JSONObject response, int result);
        }
    }


}
