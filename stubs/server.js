// Stand-in for the Mblo chat server, which can't be had here. It pairs two waiting users, relays their
// messages and typing, holds back messages with a banned word, tells a partner who leaves (userexit),
// and serves the online count and stickers over HTTP. Listens on 127.0.0.1:7777.
const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

const banned = ['anjing', 'bangsat', 'goblok'];
const waiting = [];

const server = http.createServer((req, res) => {
  if (req.url === '/onlines') {
    res.end(String(io.of('/').sockets.size));
    return;
  }
  // Sent as bytes: on the JVM that hosts the app in tests, URL.getContent() turns image/png into an AWT
  // image where Android hands back the stream that the app reads.
  const sticker = /^\/sticker\/(\w+)\.png$/.exec(req.url);
  fs.readFile(path.join(__dirname, 'sticker', sticker ? sticker[1] + '.png' : '-'), (err, data) => {
    res.writeHead(err ? 404 : 200, { 'Content-Type': 'application/octet-stream' });
    res.end(err ? undefined : data);
  });
});
const io = new Server(server);

io.on('connection', (socket) => {
  socket.on('login', (data, ack) => {
    ack('ok', socket.id);
    const partner = waiting.shift();
    if (!partner) {
      waiting.push(socket);
      return;
    }
    socket.partner = partner;
    partner.partner = socket;
    socket.emit('start');
    partner.emit('start');
  });
  socket.on('msg', (text) => {
    if (!socket.partner) return;
    if (banned.some((word) => String(text).toLowerCase().includes(word))) {
      socket.emit('banned_send', 'Pesanmu tidak dikirim: ada kata terlarang.');
      socket.partner.emit('banned_receive', 'Pesan lawan bicara ditahan: ada kata terlarang.');
    } else {
      socket.partner.emit('msg', String(text));
    }
  });
  socket.on('typing', () => {
    if (socket.partner) socket.partner.emit('typing');
  });
  socket.on('disconnect', () => {
    if (waiting.includes(socket)) waiting.splice(waiting.indexOf(socket), 1);
    if (socket.partner) {
      socket.partner.emit('userexit');
      socket.partner.partner = null;
    }
  });
});

server.listen(7777, '127.0.0.1');
