#!/usr/bin/env python3
"""Stand-in for the warehouse server, which can't be had here (it also switches the shelves' lights).

Answers the app's JSON POSTs on 127.0.0.1 from the state in warehouse.json beside this file, kept in
memory while it runs. Every answer is {"code", "message", "data"}; code 200 is success.
Usage: python3 stubs/warehouse_server.py [port]   (default 8080, ConfigActivity's default)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "warehouse.json"), encoding="utf-8") as f:
    STATE = json.load(f)
LIGHT_COLORS = ["红", "黄", "绿", "蓝", "青", "白"]
storing = set()   # shelves in inbound storing mode
lit = {}          # order number -> light colour while picking
picked = set()    # serials already confirmed out
lights = {}       # shelf -> light on/off from the light test


class Refused(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def shelf_of(code):
    """A shelf module code stands for its shelf; a shelf code stands for itself."""
    modules = STATE["modules"]
    if code in modules:
        return modules[code]
    if code in modules.values():
        return code
    raise Refused(404, "未知货架：%s" % code)


def material(sn):
    if sn not in STATE["materials"]:
        raise Refused(404, "未知物料：%s" % sn)
    return STATE["materials"][sn]


def material_data(sn):
    mat = material(sn)
    return dict(mat, matSn=sn, storeCode=mat.get("location", ""))


def order(number):
    for o in STATE["orders"]:
        if o["orderNumber"] == number:
            return o
    raise Refused(404, "未知订单：%s" % number)


def login(req):
    if STATE["users"].get(req.get("username")) != req.get("password"):
        raise Refused(401, "账号或密码错误")
    return "登录成功", None


def shelf_go_in(req):
    shelf = shelf_of(req.get("moduleCode"))
    storing.add(shelf)
    return "货架%s进入入库状态" % shelf, {"shelfCode": shelf}


def query_by_mat_sn(req):
    sn = req.get("matSn")
    if req.get("shelfCode") in storing:
        material(sn)["location"] = req["shelfCode"]
    return "查询成功", material_data(sn)


def query_instore_status(req):
    location = material(req.get("matSn")).get("location")
    if not location:
        raise Refused(404, "物料未入库")
    return location, None


def shelf_go_out(req):
    shelf = req.get("shelfCode")
    if shelf not in storing:
        raise Refused(400, "货架不在入库状态")
    storing.discard(shelf)
    return "货架%s结束入库" % shelf, None


def single_light_commit(req):
    shelf = shelf_of(req.get("shelfCode"))
    mats = [material(m.get("matSn")) for m in req.get("matsnlist") or []]
    for mat in mats:
        mat["location"] = shelf
    return "%d个物料已入库到%s" % (len(mats), shelf), None


def stocktaking_line(req):
    for line in STATE["stocktaking"]:
        if line["matSn"] == req.get("matSn"):
            return line
    raise Refused(404, "物料不在盘点单中")


def stocktaking_query(req):
    line = stocktaking_line(req)
    data = dict(material_data(line["matSn"]), id=line["id"], stocktakingOrderNumber=line["orderNumber"],
                shelfCode=line["shelfCode"], storeCode=line["storeCode"], matQty=line["matQty"])
    return "查询成功", data


def stocktaking_confirm(req):
    line = stocktaking_line(req)
    if line["id"] != req.get("id") or line["orderNumber"] != req.get("stocktakingOrderNumber"):
        raise Refused(404, "盘点明细不存在")
    if not isinstance(req.get("qty"), int) or req["qty"] < 0:
        raise Refused(400, "数量无效")
    line["matQty"] = req["qty"]
    return "盘点数量已更新为%d" % req["qty"], None


def order_list(req):
    found = [{k: o[k] for k in ("id", "orderNumber", "createTime", "createUser")}
             for o in STATE["orders"] if (req.get("orderNumber") or "") in o["orderNumber"]]
    size = req.get("pageSize") or len(found)
    start = (max(req.get("pageNumber") or 1, 1) - 1) * size
    if not found:
        raise Refused(404, "没有匹配的订单")
    return "查询成功", {"lists": found[start:start + size]}


def order_details(req):
    o = order(req.get("orderNumber"))
    return "查询成功", {"details": [dict(d, orderNumber=o["orderNumber"]) for d in o["details"]]}


def out_go_in(req):
    number = order(req.get("orderNumber"))["orderNumber"]
    if number not in lit:
        used = set(lit.values())
        lit[number] = next((c for c in LIGHT_COLORS if c not in used), LIGHT_COLORS[len(lit) % len(LIGHT_COLORS)])
    return "订单%s开始出库，灯色%s" % (number, lit[number]), [{"lightColor": lit[number]}]


def out_confirm(req):
    o = order(req.get("orderNumber"))
    if o["orderNumber"] not in lit:
        raise Refused(400, "订单未开始出库")
    sn = req.get("matSn")
    mat = material(sn)
    line = next((d for d in o["details"] if d["id"] == req.get("orderId")), None)
    if line is None or (line["matCode"], line["matBatch"]) != (mat["matCode"], mat["matBatch"]):
        raise Refused(400, "物料不属于该订单明细")
    if sn in picked:
        raise Refused(409, "物料%s已出库" % sn)
    picked.add(sn)
    mat.pop("location", None)
    line["outQty"] += mat["matQty"]
    return "%s出库%d，已出%d/%d" % (sn, mat["matQty"], line["outQty"], line["reqQty"]), None


def out_go_out(req):
    number = order(req.get("orderNumber"))["orderNumber"]
    if lit.pop(number, None) is None:
        raise Refused(400, "订单未开始出库")
    return "订单%s结束出库" % number, None


def light_test(req):
    shelf = shelf_of(req.get("shelfCode"))
    lights[shelf] = bool(req.get("onOff"))
    return "货架%s灯已%s" % (shelf, "打开" if lights[shelf] else "关闭"), None


ROUTES = {
    "/user/userLogin": login,
    "/Instore/shelfGoInInStore": shelf_go_in,
    "/instore/queryByMatSn": query_by_mat_sn,
    "/Instore/queryInstoreStatus": query_instore_status,
    "/Instore/shelfGoOutInStore": shelf_go_out,
    "/Instore/singleLightCommitInstore": single_light_commit,
    "/stockTaking/queryMatInfoInStocktakingOrder": stocktaking_query,
    "/stockTaking/confirmStocktakingOrder": stocktaking_confirm,
    "/outStore/getOutOrderList": order_list,
    "/outStore/getOutOrderDetailSingleLight": order_details,
    "/Outstore/singleLightGoInOutstore": out_go_in,
    "/instore/queryByMatSnOut": lambda req: ("查询成功", material_data(req.get("matSn"))),
    "/Outstore/singleLightConfirmOutstore": out_confirm,
    "/Outstore/singleLightGoOutOutstore": out_go_out,
    "/instore/debugStoreinfoSingle": light_test,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            if self.path not in ROUTES:
                raise Refused(404, "未知接口：%s" % self.path)
            try:
                req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
            except ValueError:
                raise Refused(400, "请求不是有效的JSON")
            message, data = ROUTES[self.path](req)
            answer = {"code": 200, "message": message, "data": data}
        except Refused as e:
            answer = {"code": e.code, "message": str(e), "data": None}
        body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("warehouse stand-in on http://127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
